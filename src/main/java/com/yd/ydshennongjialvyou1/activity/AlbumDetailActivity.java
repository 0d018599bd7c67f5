/*
 * Shows the pictures of one album in a swipeable pager, using the album id and starting page that
 * initUI reads from the intent. The request made in onCreate is handled as message 1: its JSON
 * array is parsed into AlbumBean objects in mDatas, the anonymous PagerAdapter draws one page per
 * item, and the pager then moves to currentPage. The favourite button posts the album when a user
 * is logged in, with the reply handled as message 10. Otherwise it opens LoginActivity, passing
 * the same id and currentPage extras that initUI reads, plus this class's name.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.beans.AlbumBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;
import com.yd.ydshennongjialvyou1.model.YidongApplication;
import com.yd.ydshennongjialvyou1.widget.MyViewPager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pictures of the album "id", one page each, opening at "currentPage"; a tap shows the picture
 * large.
 */
public class AlbumDetailActivity extends BaseActivity implements View.OnClickListener {
	AlbumDetailActivity mActivity;
	String id;
	/**
	 * Default title for the header and the favourite request, kept when the shared album list has
	 * no entry with this id.
	 */
	String albumTitle = "图集";
	/**
	 * Page to show once the pictures arrive; 0 when the intent has no such extra.
	 */
	int currentPage;
	TextView headTitleTv;
	TextView backBtn;
	ImageView favBtn;
	MyViewPager viewPager;
	/**
	 * Backs mAdapter; filled only when message 1 is handled.
	 */
	ArrayList<AlbumBean> mDatas = new ArrayList<AlbumBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		showProgress();
		// The number after mHandler's first argument comes back as msg.what, so this reply is
		// handled as case 1 in myHandleMessage.
		HttpInterface.getAlbumDetail(this, mHandler, 1, 1, id);
	}

	@Override
	protected void initUI() {
		id = getIntent().getStringExtra("id");
		currentPage = getIntent().getIntExtra("currentPage", 0);
		if (YidongApplication.App.getAlbumList() != null) {
			// The scan does not stop at the first match, so if two entries share the id, the title
			// of the last one is used.
			for (AlbumBean bean : YidongApplication.App.getAlbumList()) {
				if (id.equals(bean.getId_N())) {
					albumTitle = bean.getTitle();
				}
			}
		}
		headTitleTv = (TextView) findViewById(R.id.head_title);
		headTitleTv.setText(albumTitle);
		backBtn = (TextView) findViewById(R.id.back);
		backBtn.setOnClickListener(this);
		favBtn = (ImageView) findViewById(R.id.fav);
		favBtn.setOnClickListener(this);
		viewPager = (MyViewPager) findViewById(R.id.viewPager_home_top);
		// The adapter starts empty; pages appear only after notifyDataSetChanged runs in message
		// 1.
		viewPager.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.fav:
			if (YidongApplication.App.getCurrentBean() != null) {
				showProgress();
				// The favourite key puts "2|" in front of the album id, so album 37 gives "2|37";
				// the reply is handled as message 10.
				HttpInterface.addFav(this, mHandler, 0, 10, albumTitle, "2|" + id);
			} else {
				makeToast(getString(R.string.store_need_login_label));
				Intent itLogin = new Intent(mActivity, LoginActivity.class);
				itLogin.putExtra("id", id);
				// Sends the page currently on screen, not the page this screen opened at; initUI
				// reads it back as currentPage if the screen is started with these extras.
				itLogin.putExtra("currentPage", viewPager.getCurrentItem());
				itLogin.putExtra(LoginActivity.LOGIN_SUCCESS_ACTIVITY_INTENT_KEY, AlbumDetailActivity.class.getName());
				startActivity(itLogin);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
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
		return R.layout.activity_album_detail;
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		if (content == null || content.equals("")) {
			return;
		}
		// Closed for both replies, but only after the empty-content check has passed.
		closeProgress();
		try {
			switch (msg.what) {
			case 1:
				JSONArray array = new JSONArray(content);
				for (int i = 0; i < array.length(); i++) {
					// Each element is turned back into a string so that JsonObjectParse can map
					// its fields onto an AlbumBean.
					mDatas.add((AlbumBean) new JsonObjectParse(array.getJSONObject(i).toString(), AlbumBean.class).getObj());
				}
				if (mDatas.size() == 0) {
					makeToast("暂无数据!");
				}
				mAdapter.notifyDataSetChanged();
				// Set after notifyDataSetChanged because, before that call, getCount still reports
				// 0 and there is no page to move to.
				viewPager.setCurrentItem(currentPage);
				break;
			case 10:
				JSONObject obj = new JSONObject(content);
				// Success needs both State "0" and Message "OK"; optString gives "" for a missing
				// key, so a missing field counts as failure.
				if ("0".equals(obj.optString("State")) && "OK".equals(obj.optString("Message"))) {
					makeToast("收藏成功!");
				} else {
					makeToast("收藏失败!");
				}
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			makeToast("出错了!");
		}
	}

	/**
	 * Builds each page's view when it is needed and removes it on destroy, so the view itself is
	 * the key that isViewFromObject compares.
	 */
	PagerAdapter mAdapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final AlbumBean bean = mDatas.get(position);
			// Inflated with no parent; the view is added to the container a few lines below.
			View item = LayoutInflater.from(mActivity).inflate(R.layout.album_item, null);
			((TextView) item.findViewById(R.id.title)).setText(bean.getTitle());
			ImageView img = (ImageView) item.findViewById(R.id.img);
			YidongApplication.AsyncImageLoader.ShowView(bean.getImgurl(), img);
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// bean is final, so each listener keeps the picture of its own page rather
					// than reading the current position.
					showBigImage(mActivity, bean.getImgurl());
				}
			});
			container.addView(item);
			return item;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	};

	/**
	 * The picture full screen; a tap closes it.
	 */
	public static void showBigImage(Context context, String url) {
		// A full-screen theme with no title bar, so the picture fills the display; a new dialog is
		// created on every call.
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.big_image_dialog);
		ImageView img = (ImageView) dialog.findViewById(R.id.img);
		YidongApplication.AsyncImageLoader.ShowView(url, img);
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
