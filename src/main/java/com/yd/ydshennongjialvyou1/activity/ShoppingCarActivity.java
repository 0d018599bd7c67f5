/*
 * Shows the cart for the cartkey passed in the intent and lets the user go on to order with its
 * total. onCreate binds the views and, only when cartkey is non-empty, asks
 * ShoppingCarAdapter.getShopCar to load page 1. The reply reaches myHandleMessage, which appends
 * each ShoppingCartBean, adds price times quantity into totalprice and writes the sum to
 * totalMoneyTxt. onClick reads that label back as the total before opening WriteUserMsgActivity.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.adapter.ShoppingCarAdapter;
import com.yd.ydshennongjialvyou1.beans.ShoppingCartBean;
import com.yd.ydshennongjialvyou1.model.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车
 */
public class ShoppingCarActivity extends BaseActivity implements android.view.View.OnClickListener {
	ShoppingCarAdapter mAdapter;
	int currentPage = 1;
	/**
	 * Cart identifier from the intent; when it is empty or missing, no load request is made.
	 */
	String cartkey = "";
	String price = "";
	String eventid = "";
	ShoppingCarActivity mActivity;
	ListView mListView;
	RelativeLayout confirmLay;
	RelativeLayout submitLay;
	public TextView totalMoneyTxt;
	/**
	 * Running total, summed across replies in myHandleMessage and overwritten from the label on
	 * submit.
	 */
	double totalprice = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		cartkey = getIntent().getExtras().getString("cartkey");
		initUI();
		mAdapter = new ShoppingCarAdapter(this);
		mListView.setAdapter(mAdapter);
		if (cartkey != null && cartkey.length() > 0) {
			showProgress();
			mAdapter.getShopCar(mHandler, eventid, currentPage, 10, cartkey);
		}
	}

	@Override
	protected void initUI() {
		mListView = (ListView) findViewById(R.id.listview);
		ImageView rightBtn = (ImageView) findViewById(R.id.right_btn);
		rightBtn.setVisibility(View.INVISIBLE);
		ImageView backBtn = (ImageView) findViewById(R.id.left_btn);
		submitLay = (RelativeLayout) findViewById(R.id.submit_lay);
		totalMoneyTxt = (TextView) findViewById(R.id.money);
		confirmLay = (RelativeLayout) findViewById(R.id.confirm_lay);
		backBtn.setOnClickListener(this);
		submitLay.setOnClickListener(this);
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
		return R.layout.activity_shoppingcar;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
			
		case R.id.submit_lay:
			// Reparses the displayed total; parseDouble throws NumberFormatException if the label
			// holds anything but a number.
			totalprice = Double.parseDouble(totalMoneyTxt.getText().toString());
			if (totalprice > 0) {

				Intent intent = new Intent(mActivity, WriteUserMsgActivity.class);
				// flag tells WriteUserMsgActivity which screen opened it.
				intent.putExtra("flag", ShoppingCarActivity.class.getName());
				intent.putExtra("totalprice", totalprice);
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}else {
				makeToast("总价格不能为空!");
			}
			
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		if (content.equals("")) {
			makeToast(content); 
			closeProgress();
		} else {
			switch (msg.what) {
			// 获取购物车的菜
			case 1:
				closeProgress();
				try {
					JSONArray array = new JSONArray(content);
					
					if (array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							JsonObjectParse parse = new JsonObjectParse(obj.toString(), ShoppingCartBean.class);
							ShoppingCartBean bean = (ShoppingCartBean) parse.getObj();

							// Line subtotal is unit price times quantity; for example, price
							// "12.5" and quantity "2" give 25.0. Non-numeric strings throw
							// NumberFormatException.
							double singlePrice = Double.parseDouble(bean.getPrice_N()) * Integer.parseInt(bean.getNum_N());
							totalprice += singlePrice;

							mAdapter.mDatas.add(bean);
						}
						// The confirm bar appears only after at least one item has loaded.
						confirmLay.setVisibility(View.VISIBLE);
						mAdapter.notifyDataSetChanged();
						totalMoneyTxt.setText(String.valueOf(totalprice));

					} else {
						makeToast("暂无数据~");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					makeToast("暂无数据~");
				}
				break;
			}
		}
	}
}
