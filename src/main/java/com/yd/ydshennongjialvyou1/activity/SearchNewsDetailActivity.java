/*
 * Shows the detail of one news item picked from search results. onCreate reads a SearchBean from
 * the intent extra "SearchBean" and asks HttpInterface for that item's detail, with mHandler as
 * the reply path. The reply arrives in myHandleMessage, which parses the JSON into a
 * NewsDetailBean and fills the title, body, picture and date views bound in initUI. The body HTML
 * is converted on a worker thread, where imageGetter downloads each inline image, and the finished
 * text is posted back to contentTxt on the UI thread.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.StrictMode;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.beans.NewsDetailBean;
import com.yd.ydshennongjialvyou1.beans.NewsListBean;
import com.yd.ydshennongjialvyou1.beans.SearchBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;
import com.yd.ydshennongjialvyou1.model.YidongApplication;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchNewsDetailActivity extends BaseActivity implements
		View.OnClickListener {
	SearchNewsDetailActivity mActivity;
	TextView titleTxt, titleSubTxt, timeTxt;
	ImageView commentBtn, favBtn, shareBtn;
	NewsListBean newsListBean;
	TextView backBtn;
	CustomerNavigationBean currentNavigaiton;
	ArrayList<CustomerNavigationBean> navigationDatas = new ArrayList<CustomerNavigationBean>();
	String navigationTitle;
	TextView contentTxt;
	String url = "";
	ImageView picImg;
	SearchBean SearchBean;
	NewsDetailBean currentBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 开启线程策略
		double sdkVersion = Double.parseDouble(Build.VERSION.SDK);
		Log.d("aaaa", String.valueOf(sdkVersion));
		// Only API levels 11 and up get the policies. The VM policy's penaltyDeath ends the
		// process when a leaked SQLite or closable object is detected.
		if (sdkVersion > 10) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
					.penaltyLog().penaltyDeath().build());
		}
		mActivity = this;
		// The field has the same name as its type: inside the cast the name means the type, and
		// elsewhere it means the field.
		SearchBean = (SearchBean) getIntent().getSerializableExtra(
				"SearchBean");
		// This must come after the bean is read, because getNewsDetail takes the item id from it.
		getNewsDetail();
	}

	@Override
	protected void initUI() {
		titleTxt = (TextView) findViewById(R.id.head_title);
		titleSubTxt = (TextView) findViewById(R.id.title_sub);
		contentTxt = (TextView) findViewById(R.id.content);
		timeTxt = (TextView) findViewById(R.id.time);
		backBtn = (TextView) findViewById(R.id.back);
		backBtn.setOnClickListener(this);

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
		return R.layout.activity_searchnewsdetail;
	}

	public void back(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	public void getNewsDetail() {
		showProgress();
		// The progress indicator stays up until myHandleMessage handles the reply.
		HttpInterface.getNewsDetail(this, mHandler, 1, 1, SearchBean.getId_N());
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String string = msg.getData().getString("msg");
		// A null or non-empty reply goes on to the switch on msg.what. Only an empty string takes
		// the else branch.
		if (string == null || !string.equals("")) {

			switch (msg.what) {
			case 1:
				// The indicator is closed before parsing, so it also goes away when parsing fails.
				closeProgress();
				try {
					JSONObject json = new JSONObject(string);
					// An empty JSON object ({}) shows the no-data toast instead of filling views.
					if (json != null && json.length() > 0) {
						// The parser maps the JSON text onto NewsDetailBean. getObj returns it
						// untyped, hence the cast.
						JsonObjectParse jp = new JsonObjectParse(
								json.toString(), NewsDetailBean.class);
						currentBean = (NewsDetailBean) jp.getObj();
						titleSubTxt.setText(currentBean.getTitle());
						picImg = (ImageView) findViewById(R.id.pic);
						picImg.setAdjustViewBounds(true);
						if (currentBean.getContent() != null
								&& currentBean.getContent().length() > 0) {
							// Html.fromHtml calls imageGetter for each img tag on a thread of its
							// own, so every image in the content is fetched before the text appears.
							final String html = currentBean.getContent();
							// imageGetter opens network streams, so the conversion cannot run on
							// the UI thread. There it would block the screen, and the StrictMode
							// network detection above would flag it.
							new Thread() {
								@Override
								public void run() {
									final Spanned span = Html.fromHtml(html, imageGetter, null);
									// The Spanned is built off the main thread, but the view may
									// only be updated on it, so the result is posted.
									contentTxt.post(new Runnable() {
										@Override
										public void run() {
											contentTxt.setText(span);
										}
									});
								}
							}.start();

						}
						if (currentBean.getIspic().equalsIgnoreCase("Y")) {
							if (currentBean.getImgurl() != null
									&& currentBean.getImgurl().length() > 0
									&& currentBean.getImgurl().contains(
											"http://")) {
								picImg.setVisibility(View.VISIBLE);
								YidongApplication.AsyncImageLoader.ShowView(
										currentBean.getImgurl(), picImg);
							} else {
								picImg.setVisibility(View.GONE);
							}
						} else {
							picImg.setVisibility(View.GONE);
						}

						timeTxt.setText(currentBean.getCreatedate_D());
					} else {
						makeToast("暂无数据!");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		} else {
			makeToast(string);
			closeProgress();
		}
	}

	/**
	 * Called by Html.fromHtml once per img tag with that tag's src. It returns null when the
	 * download or decode fails.
	 */
	final Html.ImageGetter imageGetter = new Html.ImageGetter() {
		public Drawable getDrawable(String source) {
			Drawable drawable = null;
			URL url;
			try {
				url = new URL(source);
				// This is a blocking download, which is why the getter is only used from the
				// worker thread.
				InputStream in = url.openStream();
				drawable = Drawable.createFromStream(in, ""); // 获取网路图片
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			if (drawable == null) {
				return null;
			}
			// Without bounds the span would draw nothing. A 300x200 image gets bounds
			// (0,0,300,200), shown at its own pixel size.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			return drawable;
		}
	};

}
