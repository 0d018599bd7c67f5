/*
 * Collects a contact name, phone, address and optional memo, then submits an order. initUI reads
 * the intent: when its flag equals ShoppingCarActivity's class name, the total comes from a
 * totalprice extra and submit places the cart order with a cart key. Otherwise the total is price
 * times num, and submit buys that single item. Both requests answer through mHandler as what 1,
 * and myHandleMessage opens the order list on success.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;
import com.yd.ydshennongjialvyou1.tools.MyUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写收货人信息: from the cart it places the cart's order, from a product it buys that product now.
 */
public class WriteUserMsgActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set in onCreate, and used as the Context for both requests and for the intent to the order
	 * list.
	 */
	WriteUserMsgActivity mActivity;
	EditText nameEdit;
	EditText callEdit;
	EditText addressEdit;
	EditText leaveMessageEdit;
	TextView totalMoneyTxt;
	Button submitBtn;
	/**
	 * Compared with ShoppingCarActivity's class name; a match selects the cart path here and again
	 * in onClick.
	 */
	String flag;
	double totalprice = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
	}

	@Override
	protected void initUI() {
		flag = getIntent().getStringExtra("flag");
		if (ShoppingCarActivity.class.getName().equals(flag)) {
			// The default 0 shows as "0.0元" when the extra is missing.
			totalprice = getIntent().getDoubleExtra("totalprice", 0);
		} else {
			// Both extras arrive as strings: "12.5" and "3" give 37.5, which is shown as "37.5元".
			totalprice = Double.parseDouble(getIntent().getStringExtra("price"))
					* Integer.parseInt(getIntent().getStringExtra("num"));
		}
		((ImageView) findViewById(R.id.right_btn)).setVisibility(View.INVISIBLE);
		ImageView backBtn = (ImageView) findViewById(R.id.left_btn);
		((TextView) findViewById(R.id.head_title)).setText("填写订单");
		nameEdit = (EditText) findViewById(R.id.username);
		callEdit = (EditText) findViewById(R.id.call);
		addressEdit = (EditText) findViewById(R.id.address);
		leaveMessageEdit = (EditText) findViewById(R.id.memo);
		totalMoneyTxt = (TextView) findViewById(R.id.total_money);
		submitBtn = (Button) findViewById(R.id.submit_order);
		totalMoneyTxt.setText(totalprice + "元");
		backBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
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
		return R.layout.activity_write_user_msg;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_order:
			String username = nameEdit.getText().toString().trim();
			String call = callEdit.getText().toString().trim();
			String address = addressEdit.getText().toString().trim();
			String leaveMessage = leaveMessageEdit.getText().toString().trim();
			// Fields are checked in the order name, phone, address; the first empty one gets a
			// toast and nothing is sent, while the memo may be empty.
			if (username.length() <= 0) {
				makeToast("请输入联系人姓名");
			} else if (call.length() <= 0) {
				makeToast("请输入联系电话!");
			} else if (address.length() <= 0) {
				makeToast("请输入收货地址!");
			} else if (ShoppingCarActivity.class.getName().equals(flag)) {
				showProgress();
				// The 1 here is the what value that myHandleMessage matches.
				HttpInterface.submitOrder(mActivity, mHandler, 0, 1, MyUtil.generateCarKey(),
						totalprice, username, "", call, address, leaveMessage);
			} else {
				showProgress();
				HttpInterface.buyCommdityRightNow(mActivity, mHandler, 0, 1,
						getIntent().getStringExtra("shopid"), getIntent().getStringExtra("pname"),
						getIntent().getStringExtra("price"), getIntent().getStringExtra("num"),
						username, "", call, address, leaveMessage);
			}
			break;
		case R.id.left_btn:
			finish();
			break;
		}
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		// A missing or empty body returns here, before the progress is closed.
		if (content == null || content.equals("")) {
			return;
		}
		switch (msg.what) {
		case 1:
			closeProgress();
			try {
				JSONObject obj = new JSONObject(content);
				// optString gives "" for a missing key, so a reply without State or Message counts
				// as a failure rather than an exception.
				if (obj.optString("State").equals("0") && obj.optString("Message").equals("OK")) {
					makeToast("订单提交成功!");
					startActivity(new Intent(mActivity, OrderListActivity.class));
					overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
					// This screen is finished so that going back from the order list skips the
					// filled form.
					finish();
				} else {
					makeToast("订单提交失败!");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				makeToast("出错了!");
			}
			break;
		}
	}
}
