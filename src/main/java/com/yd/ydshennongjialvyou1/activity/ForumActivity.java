/*
 * Sets up only the navigation strip, selecting entry 0, over the forum layout; it loads no data of
 * its own.
 */
package com.yd.ydshennongjialvyou1.activity;

import com.yd.ydshennongjialvyou1.model.BaseActivity;

/**
 * 论坛模块：只有模块框架（没有数据来源）
 */
public class ForumActivity extends BaseActivity {

	@Override
	protected void initUI() {
		initNavigation(0);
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
