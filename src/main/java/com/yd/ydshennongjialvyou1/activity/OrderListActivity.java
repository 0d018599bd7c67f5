/*
 * Lists the user's orders ten per page, appending each page as the list is scrolled to its end. A
 * bottom popup lets a row's order be checked for payment or sent to the cash-on-delivery screen.
 * All server replies come through myHandleMessage, split by what: 1 for a page of orders, 2 for
 * payment status and 23 for a cancellation. hasMore gates paging so that at most one next-page
 * request is waiting at a time.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.adapter.OrderListAdapter;
import com.yd.ydshennongjialvyou1.beans.OrderListBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单: the orders, cancel, and payment (online or cash on delivery).
 */
public class OrderListActivity extends BaseActivity implements View.OnClickListener {
	OrderListActivity mActivity;
	OrderListAdapter mAdapter;
	ListView mListView;
	int currentPage = 1;
	/**
	 * Whether the last page came back full, so scrolling to the end asks for the next one.
	 */
	boolean hasMore = false;
	PopupWindow payPop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		mAdapter = new OrderListAdapter(this);
		// mListView is found in initUI, which has to have run within super.onCreate for this line
		// to work.
		mListView.setAdapter(mAdapter);
		showProgress();
		mAdapter.getList(mHandler, currentPage, 10, "");
	}

	@Override
	protected void initUI() {
		((ImageView) findViewById(R.id.right_btn)).setVisibility(View.INVISIBLE);
		ImageView backBtn = (ImageView) findViewById(R.id.left_btn);
		((TextView) findViewById(R.id.head_title)).setText("我的订单");
		mListView = (ListView) findViewById(R.id.listview);
		backBtn.setOnClickListener(this);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1 && hasMore) {
					// Clearing hasMore before the request stops further idle events at the bottom
					// from asking again until the reply decides whether more pages exist.
					hasMore = false;
					currentPage++;
					mAdapter.getList(mHandler, currentPage, 10, "");
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	protected int getTitleType() {
		return 1;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_orderlist;
	}

	/**
	 * 选择支付方式
	 */
	public void showPayPop(final OrderListBean bean) {
		View view = LayoutInflater.from(this).inflate(R.layout.popup_pay, null);
		payPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable together with outside-touchable lets a tap outside the popup
		// dismiss it.
		payPop.setBackgroundDrawable(new ColorDrawable(0));
		payPop.setOutsideTouchable(true);
		((Button) view.findViewById(R.id.online_pay)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				payPop.dismiss();
				showProgress();
				// 查询订单的支付状态
				HttpInterface.Postpayget(mActivity, mHandler, 1, 2, bean.getOrderno());
			}
		});
		((Button) view.findViewById(R.id.cash_on_delivery)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				payPop.dismiss();
				Intent intent = new Intent(mActivity, CashOnDeiveryActivity.class);
				Bundle b = new Bundle();
				// The cash-on-delivery screen receives the whole order bean under the key "bean".
				b.putSerializable("bean", bean);
				intent.putExtras(b);
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
		});
		// mListView only supplies the window; Gravity.BOTTOM places the popup at the foot of the
		// screen.
		payPop.showAtLocation(mListView, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		}
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		if (content == null || content.equals("")) {
			return;
		}
		closeProgress();
		switch (msg.what) {
		case 1:// 订单列表
			try {
				JSONArray array = new JSONArray(content);
				for (int i = 0; i < array.length(); i++) {
					mAdapter.mDatas.add((OrderListBean) new JsonObjectParse(
							array.getJSONObject(i).toString(), OrderListBean.class).getObj());
				}
				// A full page of 10 means another page may follow. For example, 10 rows set
				// hasMore to true, while 7 rows set it to false and stop paging.
				hasMore = array.length() == 10;
				mAdapter.notifyDataSetChanged();
				if (mAdapter.mDatas.size() == 0) {
					makeToast("暂无订单!");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 2:// 支付状态
			try {
				JSONObject obj = new JSONObject(content);
				// optString gives "" for a missing key, so a reply without State or paystate
				// counts as unpaid rather than as an error.
				if (obj.optString("State").equals("0") && obj.optString("paystate").equals("1")) {
					makeToast("订单已支付!");
				} else {
					makeToast("订单未支付!");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				makeToast("出错了!");
			}
			break;
		case 23:// 取消订单
			try {
				JSONObject obj = new JSONObject(content);
				if (obj.optString("State").equals("0") && obj.optString("Message").equals("OK")) {
					// mAdapter.index picks which row is removed after a successful cancel.
					mAdapter.mDatas.remove(mAdapter.index);
					mAdapter.notifyDataSetChanged();
					makeToast("订单已取消!");
				} else {
					makeToast("取消订单失败!");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				makeToast("出错了!");
			}
			break;
		}
	}
}
