/*
 * Shows one order passed in as the Serializable extra "bean": its number, buyer name, phone, buy
 * time and total, with its commodity lines in a list. Nothing is fetched from the server, and the
 * only interaction is the back button, which finishes the screen.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.adapter.OrderDetailAdapter;
import com.yd.ydshennongjialvyou1.beans.OrderListBean;
import com.yd.ydshennongjialvyou1.model.BaseActivity;

/**
 * 订单详情: the order from the "bean" extra and its lines.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
	OrderListBean bean;
	ListView mListView;

	@Override
	protected void initUI() {
		// The extra has to be present, since every field shown below is read from bean.
		bean = (OrderListBean) getIntent().getSerializableExtra("bean");
		((ImageView) findViewById(R.id.right_btn)).setVisibility(View.INVISIBLE);
		ImageView backBtn = (ImageView) findViewById(R.id.left_btn);
		((TextView) findViewById(R.id.head_title)).setText("订单详情");
		((TextView) findViewById(R.id.order_num)).setText("订单编号: " + bean.getOrderno());
		((TextView) findViewById(R.id.name)).setText(bean.getUsername());
		((TextView) findViewById(R.id.tel)).setText(bean.getPhone());
		((TextView) findViewById(R.id.time)).setText(bean.getBuytime_D());
		((TextView) findViewById(R.id.totalprice)).setText(bean.getOrderamount_N() + "元");
		mListView = (ListView) findViewById(R.id.listview);
		// The list rows come straight from the order's own commodity list, and the total is shown
		// with "元" appended.
		mListView.setAdapter(new OrderDetailAdapter(this, bean.getComodityList()));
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
		return R.layout.activity_order_detail;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		}
	}
}
