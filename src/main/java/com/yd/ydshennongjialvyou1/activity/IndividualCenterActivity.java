/*
 * Personal centre menu. The title comes from the optional "name" extra and the nickname row from
 * the logged-in user's truename. All menu rows share one onClick: each case only chooses the
 * Intent, and a single block at the end starts it with the zoom transition, while back and logout
 * return early instead.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.model.BaseActivity;
import com.yd.ydshennongjialvyou1.model.YidongApplication;
import com.yd.ydshennongjialvyou1.tools.MyUtil;

/**
 * 个人中心: 我的订单, 购物车, 绑定手机, 修改昵称, 修改密码, 注销
 */
public class IndividualCenterActivity extends BaseActivity implements
		View.OnClickListener {

	IndividualCenterActivity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
	}

	@Override
	protected void initUI() {
		String name = getIntent().getStringExtra("name");
		// Without the extra, the layout's own title stays.
		if (name != null) {
			((TextView) findViewById(R.id.head_title)).setText(name);
		}
		// When nobody is logged in, the nickname view keeps the text the layout gives it.
		if (YidongApplication.App.getCurrentBean() != null) {
			((TextView) findViewById(R.id.nickname)).setText(YidongApplication.App
					.getCurrentBean().getTruename());
		}
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.orderlist_lay).setOnClickListener(this);
		findViewById(R.id.shopping_lay).setOnClickListener(this);
		findViewById(R.id.bind_tel).setOnClickListener(this);
		findViewById(R.id.update_nickname).setOnClickListener(this);
		findViewById(R.id.update_pw).setOnClickListener(this);
		findViewById(R.id.checkout).setOnClickListener(this);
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
		return R.layout.activity_individual_center;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.back:
			finish();
			return;
		case R.id.orderlist_lay:
			intent = new Intent(mActivity, OrderListActivity.class);
			break;
		case R.id.shopping_lay:
			intent = new Intent(mActivity, ShoppingCarActivity.class);
			// A new cart key is generated by MyUtil each time the cart is opened.
			intent.putExtra("cartkey", MyUtil.generateCarKey());
			break;
		case R.id.bind_tel:
			intent = new Intent(mActivity, BindTelActivity.class);
			break;
		case R.id.update_nickname:
			intent = new Intent(mActivity, UpdateNickNameActivity.class);
			break;
		case R.id.update_pw:
			intent = new Intent(mActivity, UpdatePasswordActivity.class);
			break;
		case R.id.checkout:// 注销
			// Logout only clears the user held by the application object, then closes this screen.
			YidongApplication.App.setCurrentBean(null);
			makeToast("注销成功!");
			finish();
			return;
		}
		// intent stays null for an id that has no case, so a click from any other view does
		// nothing.
		if (intent != null) {
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		}
	}

}
