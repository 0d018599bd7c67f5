/*
 * Shows one news item and its comments. onCreate requests the item's detail. That reply fills the
 * title, time, HTML body and optional picture, stores the bean on the application, and only then
 * requests the comments, so the two replies come in that order. The comments reply rebuilds the
 * list under the body: up to five rows, plus a "more" row that opens NewsCommentActivity. Adding a
 * favourite needs a logged-in user; otherwise the screen opens LoginActivity with enough extras to
 * come back here. An accepted comment reloads the comments, and isDianPin makes that reload clear
 * the box and report success.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.beans.CommentBean;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.beans.NewsDetailBean;
import com.yd.ydshennongjialvyou1.beans.NewsListBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;
import com.yd.ydshennongjialvyou1.model.YidongApplication;
import com.yd.ydshennongjialvyou1.tools.MyUtil;

import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One news item from NewsAdapter ("data", "newsList", "title"): body, favourite, share and the
 * first five comments.
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {
	NewsDetailActivity mActivity;
	ArrayList<CustomerNavigationBean> navigationDatas = new ArrayList<CustomerNavigationBean>();
	CustomerNavigationBean currentNavigaiton;
	NewsListBean newsListBean;
	String navigationTitle;
	NewsDetailBean currentBean;
	TextView headTitleTv, titleSubTxt, timeTxt, contentTxt, backBtn;
	ImageView picImg, shareBtn, favBtn, commentBtn;
	EditText contentEdit;
	LinearLayout commentLay;
	Button commentLabel;
	/**
	 * Set by an accepted post, so the following comments reply clears the box and shows the
	 * success toast.
	 */
	boolean isDianPin = false;
	ArrayList<CommentBean> commentList = new ArrayList<CommentBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		showProgress();
		// newsListBean has to be set by this point, since its id names the item to fetch.
		HttpInterface.getNewsDetail(this, mHandler, 1, 1, newsListBean.getId_N());
	}

	@Override
	protected void initUI() {
		navigationDatas = (ArrayList<CustomerNavigationBean>) getIntent().getSerializableExtra("data");
		newsListBean = (NewsListBean) getIntent().getSerializableExtra("newsList");
		navigationTitle = getIntent().getStringExtra("title");
		// The module's entry is the one marked clicked in "data".
		currentNavigaiton = navigationDatas.get(0);
		for (CustomerNavigationBean bean : navigationDatas) {
			if (bean.isClicked()) {
				currentNavigaiton = bean;
			}
		}

		headTitleTv = (TextView) findViewById(R.id.head_title);
		headTitleTv.setText(navigationTitle);
		titleSubTxt = (TextView) findViewById(R.id.title_sub);
		timeTxt = (TextView) findViewById(R.id.time);
		contentTxt = (TextView) findViewById(R.id.content);
		picImg = (ImageView) findViewById(R.id.pic);
		picImg.setAdjustViewBounds(true);
		contentEdit = (EditText) findViewById(R.id.content_e);
		commentLay = (LinearLayout) findViewById(R.id.comment_lay);
		commentLabel = (Button) findViewById(R.id.comment_label);
		backBtn = (TextView) findViewById(R.id.back);
		shareBtn = (ImageView) findViewById(R.id.share);
		favBtn = (ImageView) findViewById(R.id.fav);
		commentBtn = (ImageView) findViewById(R.id.comment_btn);
		backBtn.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		favBtn.setOnClickListener(this);
		commentBtn.setOnClickListener(this);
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
		return R.layout.activity_newsdetail;
	}

	public void getComments() {
		// Asks for the list as page 1 with a page size of 1000000000, in one request.
		HttpInterface.getComments(mActivity, mHandler, 1, 24, currentNavigaiton.getId_N(), newsListBean.getId_N(), 1, 1000000000, "");
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String str = msg.getData().getString("msg");
		if (str == null || str.equals("")) {
			return;
		}
		try {
			switch (msg.what) {
			case 1:
				closeProgress();
				JSONObject json = new JSONObject(str);
				// An empty object means there is nothing to show, and comments are then not
				// requested.
				if (json.length() == 0) {
					makeToast("暂无数据!");
					break;
				}
				currentBean = (NewsDetailBean) new JsonObjectParse(json.toString(), NewsDetailBean.class).getObj();
				YidongApplication.App.setNewsDetailBean(currentBean);
				titleSubTxt.setText(currentBean.getTitle());
				timeTxt.setText(currentBean.getCreatedate_D());
				if (currentBean.getContent() != null && currentBean.getContent().length() > 0) {
					contentTxt.setText(Html.fromHtml(currentBean.getContent(), imageGetter, null));
				}
				if ("Y".equalsIgnoreCase(currentBean.getIspic()) && currentBean.getImgurl() != null
						&& currentBean.getImgurl().contains("http://")) {
					picImg.setVisibility(View.VISIBLE);
					YidongApplication.AsyncImageLoader.ShowView(currentBean.getImgurl(), picImg);
				} else {
					picImg.setVisibility(View.GONE);
				}
				// Comments are requested only once the detail has arrived.
				getComments();
				break;
			case 24:
				closeProgress();
				JSONArray array = new JSONArray(str);
				// Old comments and rows are cleared first, so a reload after posting does not add
				// them twice.
				commentList.clear();
				commentLay.removeAllViews();
				for (int i = 0; i < array.length(); i++) {
					commentList.add((CommentBean) new JsonObjectParse(array.getJSONObject(i).toString(), CommentBean.class).getObj());
				}
				if (commentList.size() > 0) {
					commentLabel.setVisibility(View.VISIBLE);
					commentLabel.setText("点评");
					commentLay.setVisibility(View.VISIBLE);
					generateDynamicCommentLayout(commentList);
				} else {
					commentLabel.setVisibility(View.GONE);
					commentLay.setVisibility(View.GONE);
				}
				if (isDianPin) {
					makeToast("评论成功!");
					contentEdit.setText("");
					isDianPin = false;
				}
				break;
			case 10:
			case 15:
				closeProgress();
				JSONObject obj = new JSONObject(str);
				// Favourite and comment replies share one status check: State "0" and Message
				// "OK".
				boolean ok = "0".equals(obj.optString("State")) && "OK".equals(obj.optString("Message"));
				if (msg.what == 10) {
					makeToast(ok ? "收藏成功!" : "收藏失败!");
				} else if (ok) {
					isDianPin = true;
					showProgress();
					getComments();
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.fav:
			if (YidongApplication.App.getCurrentBean() != null) {
				if (currentBean != null) {
					showProgress();
					// The favourite key is the entry's tid and the item's id joined by "|", for
					// example "12|345".
					HttpInterface.addFav(this, mHandler, 0, 10, currentBean.getTitle(),
							currentNavigaiton.getTid_N() + "|" + newsListBean.getId_N());
				}
			} else {
				makeToast(getString(R.string.store_need_login_label));
				Intent itLogin = new Intent(mActivity, LoginActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("data", navigationDatas);
				b.putSerializable("newsList", newsListBean);
				itLogin.putExtras(b);
				itLogin.putExtra("title", navigationTitle);
				// LoginActivity receives this class's name and the same extras, so after login it
				// can reopen this news item.
				itLogin.putExtra(LoginActivity.LOGIN_SUCCESS_ACTIVITY_INTENT_KEY, NewsDetailActivity.class.getName());
				startActivity(itLogin);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
			break;
		case R.id.comment_btn:
			String content = contentEdit.getText().toString().trim();
			if (content.length() > 0) {
				String userName = "游客";
				if (YidongApplication.App.getCurrentBean() != null && YidongApplication.App.getCurrentBean().getTruename() != null
						&& !YidongApplication.App.getCurrentBean().getTruename().equals("null")) {
					userName = YidongApplication.App.getCurrentBean().getTruename();
				}
				showProgress();
				HttpInterface.postComment(mActivity, mHandler, 0, 15, newsListBean.getId_N(), userName, content, "", "", "", "", "",
						currentNavigaiton.getId_N());
			} else {
				makeToast("请输入要评论的内容!");
			}
			break;
		case R.id.share:
			String shareMsg;
			if (YidongApplication.App.getStyleBean() != null) {
				// The share text uses the download URL from the style bean when one exists, and
				// otherwise the stock text.
				shareMsg = "APP下载地址:" + YidongApplication.App.getStyleBean().getWxurl();
			} else {
				shareMsg = getResources().getString(R.string.share_content);
			}
			MyUtil.share(getResources().getString(R.string.share_title), shareMsg, mActivity);
			break;
		}
	}

	/**
	 * The first five comments, then a "more" row that opens the whole list.
	 */
	public void generateDynamicCommentLayout(ArrayList<CommentBean> datas) {
		// Draws at most five comments; only when a sixth exists does index 5 add the "more" row
		// and stop. Eight comments give five rows and "more"; three comments give three rows.
		for (int i = 0; i < datas.size() && i <= 5; i++) {
			final CommentBean bean = datas.get(i);
			if (i == 5) {
				View moreItem = LayoutInflater.from(this).inflate(R.layout.more_item, null);
				moreItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mActivity, NewsCommentActivity.class);
						Bundle b = new Bundle();
						b.putSerializable("data", navigationDatas);
						b.putSerializable("currentNavigaiton", currentNavigaiton);
						// Here bean is the sixth comment, the one at index 5.
						b.putSerializable("bean", bean);
						intent.putExtras(b);
						intent.putExtra("infoid", newsListBean.getId_N());
						intent.putExtra("name", currentNavigaiton.getTitle());
						startActivity(intent);
						overridePendingTransition(0, 0);
					}
				});
				commentLay.addView(moreItem);
				break;
			}
			View item = LayoutInflater.from(this).inflate(R.layout.comment_listview_item, null);
			((TextView) item.findViewById(R.id.name)).setText(bean.getUsername());
			((TextView) item.findViewById(R.id.time)).setText(bean.getCreatedate_D());
			((TextView) item.findViewById(R.id.content)).setText(bean.getContent());
			// The divider is hidden under the last comment only when the list ends before "more".
			// With six or more comments, row 4 keeps its divider above the "more" row.
			item.findViewById(R.id.line).setVisibility(i == datas.size() - 1 ? View.GONE : View.VISIBLE);
			commentLay.addView(item);
		}
	}

	/**
	 * Fetches each picture of the body on this thread; one that fails is left out.
	 */
	final Html.ImageGetter imageGetter = new Html.ImageGetter() {
		public Drawable getDrawable(String source) {
			Drawable drawable;
			try {
				drawable = Drawable.createFromStream(new URL(source).openStream(), "");
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			if (drawable != null) {
				// A drawable needs bounds to draw at all; the intrinsic size keeps the picture at
				// its own dimensions.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			}
			return drawable;
		}
	};
}
