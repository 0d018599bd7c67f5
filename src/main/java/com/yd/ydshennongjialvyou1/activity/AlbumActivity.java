package com.yd.ydshennongjialvyou1.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.adapter.NavigationGridAdapter;
import com.yd.ydshennongjialvyou1.adapter.VideoAdapter;
import com.yd.ydshennongjialvyou1.beans.AlbumBean;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.model.BaseActivity;
import com.yd.ydshennongjialvyou1.model.YidongApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Album module: the module's albums as covers, a page at a time; a cover opens its album.
 */
public class AlbumActivity extends BaseActivity implements View.OnClickListener {
	String titleName;
	ArrayList<CustomerNavigationBean> navigationDatas = new ArrayList<CustomerNavigationBean>();
	CustomerNavigationBean currentNavigaiton;
	GridView gd;
	TextView headTitleTv;
	TextView backBtn;
	ListView listView;
	View moreItem;
	VideoAdapter mAdapter;
	private HorizontalScrollView scrollView;
	int Which = 0;
	int currentPage = 1;
	int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showProgress();
		mAdapter.getAlbumList(currentNavigaiton.getId_N(), currentPage, pageSize);
	}

	@Override
	protected void initUI() {
		titleName = getIntent().getExtras().getString("name");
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

		listView = (ListView) findViewById(R.id.listview);
		moreItem = LayoutInflater.from(this).inflate(R.layout.more_item, null);
		moreItem.setOnClickListener(this);
		listView.addFooterView(moreItem);
		mAdapter = new VideoAdapter(this);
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

	@Override
	public void onClick(View v) {
		if (v == moreItem) {
			currentPage++;
			showProgress();
			mAdapter.getAlbumList(currentNavigaiton.getId_N(), currentPage, pageSize);
		} else if (v.getId() == R.id.back) {
			finish();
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
		return R.layout.activity_album;
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		if (content == null || content.equals("")) {
			return;
		}
		switch (msg.what) {
		case 1:
			closeProgress();
			try {
				JSONArray array = new JSONArray(content);
				for (int i = 0; i < array.length(); i++) {
					mAdapter.mDatas.add((AlbumBean) new JsonObjectParse(array.getJSONObject(i).toString(), AlbumBean.class).getObj());
				}
				YidongApplication.App.setAlbumList(mAdapter.mDatas);
				// A short page is the last one.
				if (array.length() < pageSize) {
					listView.removeFooterView(moreItem);
				}
				if (mAdapter.mDatas.size() == 0) {
					makeToast("暂无数据!");
				}
				mAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
				makeToast("出错了!");
			}
			break;
		}
	}
}
