/*
 * Shows the details of one activity for a navigation category and lets the user sign up for it
 * with a name and phone number. initUI reads the intent extras "name", "data" and
 * "currentNavigaiton" and lays out the navigation items as a single horizontal grid row. onCreate
 * then requests page 1, with 10 items, for the current navigation id. myHandleMessage fills the
 * detail views from the first result and keeps it in currentBean. The sign-up click posts a join
 * request only after currentBean has been filled from such a reply.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.adapter.NavigationGridAdapter;
import com.yd.ydshennongjialvyou1.beans.ActivityBean;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;
import com.yd.ydshennongjialvyou1.tools.MyUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends BaseActivity implements View.OnClickListener {
	

	TextView titleTxt, limit_timeTxt, telTxt, contentTxt, backBtn;
	Button signUpBtn;
	EditText nameEdit, telEdit;
	SignUpActivity mActivity;
	ArrayList<CustomerNavigationBean> navigationDatas = new ArrayList<CustomerNavigationBean>();
	String titleName;
	LinearLayout horizontalLay;
	GridView gd;
	/**
	 * Page number sent with the activity request; only page 1 is ever requested here.
	 */
	int currentPage = 1;
	CustomerNavigationBean currentNavigaiton;
	String[] navigationList;
	private HorizontalScrollView scrollView;
	/**
	 * Index of the clicked navigation item, used to compute the horizontal scroll offset.
	 */
	int Which = 0;
	/**
	 * Stays null until a detail reply is parsed; sign-up refuses to proceed while it is null.
	 */
	ActivityBean currentBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		showProgress();
		// Needs currentNavigaiton to be non-null at this point, since its id is read for the
		// request.
		HttpInterface.getActivity(mActivity, mHandler, 1, 1,
				currentNavigaiton.getId_N(), currentPage, 10);
	}

	@Override
	protected void initUI() {
		TextView view = (TextView) findViewById(R.id.head_title);
		titleTxt = (TextView) findViewById(R.id.title);
		limit_timeTxt = (TextView) findViewById(R.id.limit_time);
		telTxt = (TextView) findViewById(R.id.tel_signup);
		contentTxt = (TextView) findViewById(R.id.content);
		signUpBtn = (Button) findViewById(R.id.sign_up);
		nameEdit = (EditText) findViewById(R.id.name);
		telEdit = (EditText) findViewById(R.id.tel);
		backBtn = (TextView) findViewById(R.id.back);
		signUpBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		titleName = getIntent().getExtras().getString("name");
		navigationDatas = (ArrayList<CustomerNavigationBean>) getIntent().getSerializableExtra("data");
		currentNavigaiton = (CustomerNavigationBean) getIntent()
				.getSerializableExtra("currentNavigaiton");
		// With no preselected item in the intent, the first navigation entry becomes current and
		// is marked clicked; an empty "data" list would make get(0) throw.
		if (currentNavigaiton == null) {
			currentNavigaiton = navigationDatas.get(0);
			navigationDatas.get(0).setClicked(true);
		}
		gd = (GridView) findViewById(R.id.gd);
		TextView headTitle = (TextView) findViewById(R.id.head_title);
		headTitle.setText(titleName);
		NavigationGridAdapter ngd = new NavigationGridAdapter(this,
				navigationDatas,titleName);
		gd.setAdapter(ngd);
		setListViewWidthBasedOnChildren(gd);
		navigationList = getResources().getStringArray(
				R.array.news_navigation_names);
		scrollView = (HorizontalScrollView) findViewById(R.id.title_lay);
		if (currentNavigaiton == null) {
			currentNavigaiton = navigationDatas.get(0);
			navigationDatas.get(0).setClicked(true);
		} else {
			// Which ends as the last index marked clicked, or stays 0 when no entry is clicked.
			for (int i = 0; i < navigationDatas.size(); i++) {
				if (navigationDatas.get(i).isClicked()) {
					Which = i;
				}
			}
		}
		scrollView
				.getViewTreeObserver()
				.addOnGlobalFocusChangeListener(
						new ViewTreeObserver.OnGlobalFocusChangeListener() {

							@Override
							public void onGlobalFocusChanged(View oldFocus,
									View newFocus) {
								// scroll so the selected navigation item is visible
								scrollView.smoothScrollTo(Which * 60, 0);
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
		return R.layout.activity_signup;
	}

	public void back(View view) {
		finish();
	}

	@Override
	public void setListViewWidthBasedOnChildren(GridView gridview) {
		// 获取GridView对应的Adapter
		NavigationGridAdapter listAdapter = (NavigationGridAdapter) gridview
				.getAdapter();

		if (listAdapter != null) {
			int totalWidth = 0;
			int len = listAdapter.getCount();
			for (int i = 0; i < len; i++) {
				View listItem = listAdapter.getView(i, null, gridview);
				// Measuring with unspecified specs (0, 0) gives each item its natural width.
				listItem.measure(0, 0);
				totalWidth += listItem.getMeasuredWidth()+20;
			}

			ViewGroup.LayoutParams params = gridview.getLayoutParams();
			// Adds every item's width plus 20, then the grid's measured width times (count - 1).
			// For 3 items of width 80 this gives 300 plus twice the grid's width.
			params.width = totalWidth+gridview.getMeasuredWidth()*(listAdapter.getCount()-1);
			gridview.setLayoutParams(params);
			// One column per item keeps all entries on a single scrollable row.
			gridview.setNumColumns(listAdapter.getCount());
		}
	}
	
	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);//这里只做 数据的解析操作
		String content = msg.getData().getString("msg");
		if (content != null && content.equals("")) {
			makeToast(content);
			closeProgress();
			return;
		}
		switch (msg.what) {
		case 1:
			closeProgress();
			try {
				JSONArray array = new JSONArray(content);
				if (array.length() > 0) {
					// Only the first element of the reply array is shown as the current activity.
					JSONObject jsonItem = array.getJSONObject(0);
					String json = jsonItem.toString();
					JsonObjectParse parser = new JsonObjectParse(json, ActivityBean.class);
					currentBean = (ActivityBean) parser.getObj();
					titleTxt.setText(currentBean.getTitle());
					// Shows the activity's period as its begin and end times joined by "至".
					limit_timeTxt.setText(currentBean.getBegintime_D()+"至"+currentBean.getEndtime_D());
					telTxt.setText(currentBean.getRequest3());
					// The HTML body is rendered into styled text rather than shown as raw markup.
					Spannable sp = (Spannable) Html.fromHtml(currentBean.getContent());
					contentTxt.setText(sp);
				}else{
					makeToast("暂无活动信息!");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A reply that is not a JSON array is reported the same way as an empty one.
				makeToast("暂无活动信息!");
			}
			break;
		case 25:// 返回状态 State 为 "0" 且 Message 为 "OK" 时报名成功
			closeProgress();
			try {
				JSONObject json = new JSONObject(content);
				// Any other State or Message falls through to the failure toast; a missing key
				// throws JSONException, and its message is shown to the user.
				if(json.getString("State").equals("0")){
					if(json.getString("Message").equals("OK")){
						makeToast("报名成功~!");
						break;
					}
				}
				makeToast("报名失败~");
			} catch (JSONException e) {
				e.printStackTrace();
				makeToast("出错了,异常信息为:" + e.getMessage());
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.sign_up:
			String name = nameEdit.getText().toString().trim();
			String tel = telEdit.getText().toString().trim();
			// trim() keeps whitespace-only input from passing as a name or phone number.
			if (name==null || name.length()<=0) {
				makeToast("请输入姓名");
				return;
			}
			// The phone number must also pass MyUtil.isMobileNO, so a non-empty but invalid number
			// gets the same prompt.
			if (tel==null || tel.length()<=0 || !MyUtil.isMobileNO(tel) ) {
				makeToast("请输入联系电话");
				return;
			}
			if (currentBean == null) {
				makeToast("暂无活动信息!");
				return;
			}
			String eventid = currentBean.getId_N();
			showProgress();
			// Passes 25 as the message code, the same code whose State/Message reply case 25 of
			// myHandleMessage reads.
			HttpInterface.joinActivity(mActivity, mHandler, 0, 25, name, tel,eventid);
			break;
		}
	}
	
}
