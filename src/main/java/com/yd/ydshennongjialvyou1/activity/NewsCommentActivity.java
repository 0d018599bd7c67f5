package com.yd.ydshennongjialvyou1.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.adapter.NavigationGridAdapter;
import com.yd.ydshennongjialvyou1.adapter.NewsCommentAdapter;
import com.yd.ydshennongjialvyou1.beans.CommentBean;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;
import com.yd.ydshennongjialvyou1.model.YidongApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Comments of one board (the navigation entry) and item ("infoid", "0" for the board itself), a
 * page at a time, with a box to post a new one.
 */
public class NewsCommentActivity extends BaseActivity implements View.OnClickListener {
	NewsCommentActivity mActivity;
	String titleName;
	String infoid;
	ArrayList<CustomerNavigationBean> navigationDatas = new ArrayList<CustomerNavigationBean>();
	CustomerNavigationBean currentNavigaiton;
	GridView gd;
	TextView headTitleTv;
	TextView backBtn;
	ListView listView;
	View moreItem;
	EditText contentEdit;
	Button sendBtn;
	NewsCommentAdapter mAdapter;
	private HorizontalScrollView scrollView;
	int Which = 0;
	int currentPage = 1;
	int pageSize = 10;
	boolean isDianPin = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		showProgress();
		getCommentList();
	}

	@Override
	protected void initUI() {
		titleName = getIntent().getExtras().getString("name");
		infoid = getIntent().getStringExtra("infoid");
		if (infoid == null) {
			infoid = "0";
		}
		navigationDatas = (ArrayList<CustomerNavigationBean>) getIntent().getSerializableExtra("data");
		currentNavigaiton = (CustomerNavigationBean) getIntent().getSerializableExtra("currentNavigaiton");
		if (currentNavigaiton == null) {
			currentNavigaiton = navigationDatas.get(0);
			navigationDatas.get(0).setClicked(true);
		}

		gd = (GridView) findViewById(R.id.gd);
		gd.setAdapter(new NavigationGridAdapter(this, navigationDatas, titleName));
		setListViewWidthBasedOnChildren(gd);
		headTitleTv = (TextView) findViewById(R.id.head_title);
		headTitleTv.setText(titleName);
		backBtn = (TextView) findViewById(R.id.back);
		backBtn.setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.content_e);
		sendBtn = (Button) findViewById(R.id.send);
		sendBtn.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.listview);
		moreItem = LayoutInflater.from(this).inflate(R.layout.more_item, null);
		moreItem.setOnClickListener(this);
		listView.addFooterView(moreItem);
		mAdapter = new NewsCommentAdapter(this);
		listView.setAdapter(mAdapter);

		for (int i = 0; i < navigationDatas.size(); i++) {
			if (navigationDatas.get(i).isClicked()) {
				Which = i;
			}
		}
		scrollView = (HorizontalScrollView) findViewById(R.id.title_lay);
		scrollView.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
			@Override
			public void onGlobalFocusChanged(View oldFocus, View newFocus) {
				scrollView.smoothScrollTo(Which * 60, 0);
			}
		});
	}

	public void getCommentList() {
		mAdapter.getCommentList(mHandler, currentNavigaiton.getId_N(), infoid, currentPage, pageSize, "");
	}

	@Override
	public void onClick(View v) {
		if (v == moreItem) {
			currentPage++;
			showProgress();
			getCommentList();
			return;
		}
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.send:
			String content = contentEdit.getText().toString().trim();
			if (content.length() > 0) {
				String userName = "游客";
				if (YidongApplication.App.getCurrentBean() != null && YidongApplication.App.getCurrentBean().getTruename() != null
						&& !YidongApplication.App.getCurrentBean().getTruename().equals("null")) {
					userName = YidongApplication.App.getCurrentBean().getTruename();
				}
				showProgress();
				HttpInterface.postComment(mActivity, mHandler, 0, 15, infoid, userName, content, "", "", "", "", "",
						currentNavigaiton.getId_N());
			} else {
				makeToast("请输入要评论的内容!");
			}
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
		return R.layout.activity_news_comment;
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		if (content == null || content.equals("")) {
			return;
		}
		try {
			switch (msg.what) {
			case 1:
				closeProgress();
				JSONArray array = new JSONArray(content);
				if (currentPage == 1) {
					mAdapter.mDatas.clear();
				}
				for (int i = 0; i < array.length(); i++) {
					mAdapter.mDatas.add((CommentBean) new JsonObjectParse(array.getJSONObject(i).toString(), CommentBean.class).getObj());
				}
				// A short page is the last one.
				if (array.length() < pageSize) {
					listView.removeFooterView(moreItem);
				} else if (listView.getFooterViewsCount() == 0) {
					listView.addFooterView(moreItem);
				}
				mAdapter.notifyDataSetChanged();
				if (isDianPin) {
					makeToast("评论成功!");
					contentEdit.setText("");
					isDianPin = false;
				} else if (mAdapter.mDatas.size() == 0) {
					makeToast("暂无评论!");
				}
				break;
			case 15:
				closeProgress();
				JSONObject obj = new JSONObject(content);
				if ("0".equals(obj.optString("State")) && "OK".equals(obj.optString("Message"))) {
					// The list is read again from its first page, so the new comment shows.
					isDianPin = true;
					currentPage = 1;
					showProgress();
					getCommentList();
				} else {
					makeToast("评论失败!");
				}
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			makeToast("出错了!");
			closeProgress();
		}
	}
}
