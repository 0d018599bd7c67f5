/*
 * Lists the module's coupons ten per page and shows the details of one coupon in a dialog. Pages
 * are handled as message 1: the first is requested by onCreate and later ones by NextPageOnScroll,
 * and each appends rows to mDatas, which SimpleAdapter maps to the title and limit views. Tapping
 * a row requests that coupon by its id_N, and the reply is handled as message 2. currentPage is
 * increased before each scroll request and decreased again when a later page comes back empty.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券：优惠券列表（分页）与优惠券详情
 */
public class CouponListActivity extends BaseActivity {

	ListView mListView;
	SimpleAdapter mAdapter;
	ArrayList<HashMap<String, String>> mDatas = new ArrayList<HashMap<String, String>>();
	/**
	 * Page numbers start at 1; onCreate asks for page 1, so the first scroll asks for page 2.
	 */
	int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showProgress();
		HttpInterface.getCouponList(this, mHandler, 1, 1,
				currentNavigaiton.getId_N(), currentPage, 10);
	}

	@Override
	protected void initUI() {
		initNavigation(0);

		mListView = (ListView) findViewById(R.id.listview);
		mAdapter = new SimpleAdapter(this, mDatas, R.layout.coupon_listview_item,
				new String[] { "title", "limit" }, new int[] { R.id.title,
						R.id.limit });
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				showProgress();
				// The id comes from the row's id_N key, which is stored in the map but not bound
				// to any view.
				HttpInterface.getCouponDetail(CouponListActivity.this, mHandler,
						1, 2, mDatas.get(position).get("id_N"));
			}
		});
		mListView.setOnScrollListener(new NextPageOnScroll() {
			@Override
			void nextPage() {
				currentPage++;
				HttpInterface.getCouponList(CouponListActivity.this, mHandler,
						1, 1, currentNavigaiton.getId_N(), currentPage, 10);
			}
		});
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		if (content == null || content.equals("")) {
			return;
		}
		// Closed for both messages, including the pages loaded on scroll, which never opened the
		// progress indicator.
		closeProgress();
		try {
			switch (msg.what) {
			case 1:
				JSONArray array = new JSONArray(content);
				// A non-empty array adds rows. An empty array on page 1 means there are no
				// coupons. On a later page, an empty array undoes the increase, so the next scroll
				// asks for that same page again.
				if (array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("id_N", item.optString("id_N"));
						map.put("title", item.optString("title"));
						// The validity is the begin and end values joined by 至, so begin A and end
						// B give "A至B".
						map.put("limit", item.optString("begintime_D") + "至"
								+ item.optString("endtime_D"));
						mDatas.add(map);
					}
					mAdapter.notifyDataSetChanged();
				} else if (currentPage == 1) {
					makeToast("暂无优惠券!");
				} else {
					currentPage--;
				}
				break;
			case 2:
				JSONObject json = new JSONObject(content);
				// A new dialog layout is inflated for each tap; the coupon content is rendered
				// from HTML.
				View v = LayoutInflater.from(this).inflate(
						R.layout.activity_preferential_detail, null);
				((TextView) v.findViewById(R.id.title)).setText(json
						.optString("title"));
				((TextView) v.findViewById(R.id.limit)).setText(json
						.optString("begintime_D")
						+ "至"
						+ json.optString("endtime_D"));
				((TextView) v.findViewById(R.id.content)).setText(Html
						.fromHtml(json.optString("content")));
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
	protected int getTitleType() {
		return 1;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_preferential_list;
	}
}
