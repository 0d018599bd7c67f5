package com.yd.ydshennongjialvyou1.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.adapter.MessageAdapter;
import com.yd.ydshennongjialvyou1.adapter.NavigationGridAdapter;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.beans.SmsListBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信模块：消息列表（分页）与消息详情
 */
public class SmsActivity extends BaseActivity implements View.OnClickListener {

	TextView backBtn, headTitleTv;
	ListView mListView;
	MessageAdapter mAdapter;
	GridView gd;
	String titleName;
	CustomerNavigationBean currentNavigaiton;
	ArrayList<CustomerNavigationBean> navigationDatas = new ArrayList<CustomerNavigationBean>();
	private HorizontalScrollView scrollView;
	int Which = 0;
	int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showProgress();
		mAdapter.getSMSList(this, mHandler, 1, 1, currentNavigaiton.getId_N(),
				currentPage, 10);
	}

	@Override
	protected void initUI() {
		titleName = getIntent().getExtras().getString("name");
		navigationDatas = (ArrayList<CustomerNavigationBean>) getIntent()
				.getSerializableExtra("data");
		currentNavigaiton = (CustomerNavigationBean) getIntent()
				.getSerializableExtra("currentNavigaiton");
		// 从推送进入时 "y" 为短信模块在导航中的位置
		String y = getIntent().getStringExtra("y");
		if (currentNavigaiton == null && y != null) {
			currentNavigaiton = navigationDatas.get(Integer.parseInt(y));
			currentNavigaiton.setClicked(true);
		}
		if (currentNavigaiton == null) {
			currentNavigaiton = navigationDatas.get(0);
			navigationDatas.get(0).setClicked(true);
		}
		for (int i = 0; i < navigationDatas.size(); i++) {
			if (navigationDatas.get(i).isClicked()) {
				Which = i;
			}
		}
		headTitleTv = (TextView) findViewById(R.id.head_title);
		headTitleTv.setText(titleName);
		backBtn = (TextView) findViewById(R.id.back);
		backBtn.setOnClickListener(this);
		gd = (GridView) findViewById(R.id.gd);
		NavigationGridAdapter ngd = new NavigationGridAdapter(this,
				navigationDatas, titleName);
		gd.setAdapter(ngd);
		setListViewWidthBasedOnChildren(gd);
		scrollView = (HorizontalScrollView) findViewById(R.id.title_lay);
		scrollView.getViewTreeObserver().addOnGlobalFocusChangeListener(
				new ViewTreeObserver.OnGlobalFocusChangeListener() {
					@Override
					public void onGlobalFocusChanged(View oldFocus, View newFocus) {
						scrollView.smoothScrollTo(Which * 60, 0);
					}
				});

		mListView = (ListView) findViewById(R.id.listview);
		mAdapter = new MessageAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 滚动停止且已到底部时加载下一页
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					currentPage++;
					mAdapter.getSMSList(SmsActivity.this, mHandler, 1, 1,
							currentNavigaiton.getId_N(), currentPage, 10);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * 消息详情
	 */
	public void getSmsDetail(SmsListBean bean) {
		showProgress();
		HttpInterface.sms_get(this, mHandler, 1, 2, currentNavigaiton.getId_N(),
				1, 1, bean.getId_N());
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		if (content == null || content.equals("")) {
			return;
		}
		closeProgress();
		try {
			switch (msg.what) {
			case 1:
				JSONArray array = new JSONArray(content);
				if (array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						mAdapter.mDatas.add((SmsListBean) new JsonObjectParse(array
								.getJSONObject(i).toString(), SmsListBean.class)
								.getObj());
					}
					mAdapter.notifyDataSetChanged();
				} else if (currentPage == 1) {
					makeToast("暂无消息!");
				} else {
					currentPage--;
				}
				break;
			case 2:
				SmsListBean bean = (SmsListBean) new JsonObjectParse(
						new JSONObject(content).toString(), SmsListBean.class)
						.getObj();
				View v = LayoutInflater.from(this).inflate(
						R.layout.activity_smsdetail, null);
				((TextView) v.findViewById(R.id.name)).setText(bean.getSign());
				((TextView) v.findViewById(R.id.time)).setText(bean
						.getCreatedate_D());
				((TextView) v.findViewById(R.id.content)).setText(bean
						.getMessage());
				new AlertDialog.Builder(this).setView(v)
						.setPositiveButton("确定", null).show();
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			makeToast("出错了");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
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
		return R.layout.activity_sms;
	}
}
