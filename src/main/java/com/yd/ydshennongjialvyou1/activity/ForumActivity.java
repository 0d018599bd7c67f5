package com.yd.ydshennongjialvyou1.activity;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.adapter.NavigationGridAdapter;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.model.BaseActivity;

import java.util.ArrayList;

/**
 * 论坛模块：只有模块框架（没有数据来源）
 */
public class ForumActivity extends BaseActivity implements View.OnClickListener {

	TextView backBtn, headTitleTv;
	GridView gd;
	String titleName;
	CustomerNavigationBean currentNavigaiton;
	ArrayList<CustomerNavigationBean> navigationDatas = new ArrayList<CustomerNavigationBean>();
	private HorizontalScrollView scrollView;
	int Which = 0;

	@Override
	protected void initUI() {
		titleName = getIntent().getExtras().getString("name");
		navigationDatas = (ArrayList<CustomerNavigationBean>) getIntent()
				.getSerializableExtra("data");
		currentNavigaiton = (CustomerNavigationBean) getIntent()
				.getSerializableExtra("currentNavigaiton");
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
		return R.layout.activity_forum;
	}
}
