/*
 * Home screen of the list layout: the inherited index screen with a ListAdapter, region index 1
 * and a top pager of guide images taken from the static imgList. onCreate builds one ImageView per
 * image. Each image loads from the network when net_isOK is set, or from the mMark cache when the
 * cache holds that bitmap. The views go to a PagerAdapter that adds and removes them as pages.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yd.ydshennongjialvyou1.adapter.ListAdapter;
import com.yd.ydshennongjialvyou1.beans.ImgBean;
import com.yd.ydshennongjialvyou1.model.YidongApplication;
import com.yd.ydshennongjialvyou1.widget.MyViewPager;

import java.util.ArrayList;

/**
 * 列表首页 (layout 3|1): 模块列表 (ListAdapter), 顶部图片为 LoadingActivity 的引导页图片.
 */
public class LindexActivity extends IndexActivity {

	/**
	 * 引导页图片, LoadingActivity 写入
	 */
	static ArrayList<ImgBean> imgList;

	ArrayList<View> ad_PageViews = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyViewPager viewPager = (MyViewPager) findViewById(R.id.viewPager_home_top);
		// With no images the pager is hidden and nothing further is set up.
		if (imgList == null || imgList.size() == 0) {
			viewPager.setVisibility(View.GONE);
			return;
		}
		for (int i = 0; i < imgList.size(); i++) {
			ImageView appPage = new ImageView(this);
			appPage.setScaleType(ImageView.ScaleType.FIT_XY);
			String url = imgList.get(i).getImgurl();
			if (url != null && url.length() > 0) {
				if (net_isOK) {
					YidongApplication.AsyncImageLoader.ShowViews(url, appPage);
				} else if (YidongApplication.mMark.getAsBitmap(url) != null) {
					YidongApplication.AsyncImageLoader.ShowMark(url, appPage);
				}
			}
			// The view is added even when no image could be loaded, so the page count always
			// equals the size of imgList.
			ad_PageViews.add(appPage);
		}
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return ad_PageViews.size();
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// Each page's own view is its key object, because instantiateItem returns that
				// view.
				return arg0 == arg1;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(ad_PageViews.get(position));
				return ad_PageViews.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView(ad_PageViews.get(position));
			}
		});
	}

	@Override
	protected ListAdapter newAdapter() {
		return new ListAdapter(this);
	}

	@Override
	protected int getRegionIndex() {
		return 1;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_lindex;
	}
}
