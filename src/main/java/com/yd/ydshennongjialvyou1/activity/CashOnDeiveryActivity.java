/*
 * Collects a contact name, phone, address and optional note for the order passed in the intent,
 * checks the first three, and submits the order with its number and amount. initUI loads the order
 * and binds the fields and the two listeners. onClick validates the input and sends the request.
 * myHandleMessage parses the reply, closes the progress indicator, and leaves the screen on
 * success.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.beans.OrderListBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cash on delivery form for the order in the "bean" extra; on good input the order goes on with the
 * delivery address.
 */
public class CashOnDeiveryActivity extends BaseActivity
        implements View.OnClickListener {

    CashOnDeiveryActivity mActivity;
    EditText nameEdit;
    EditText callEdit;
    EditText addressEdit;
    EditText leaveMessageEdit;
    Button confirmBtn;
    OrderListBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mActivity = this;
    }

    @Override
    protected void initUI() {

        // Read once here; onClick uses its order number and amount, so the extra must be present
        // when confirm is pressed.
        bean = (OrderListBean) getIntent().getSerializableExtra("bean");
        ((ImageView) findViewById(R.id.right_btn)).setVisibility(View.INVISIBLE);
        // The left header button serves as back and goes through onClick.
        ImageView backImageView = (ImageView) findViewById(R.id.left_btn);

        ((TextView) findViewById(R.id.head_title)).setText("货到付款");

        nameEdit = (EditText) findViewById(R.id.username);
        callEdit = (EditText) findViewById(R.id.call);
        addressEdit = (EditText) findViewById(R.id.address);
        leaveMessageEdit = (EditText) findViewById(R.id.memo);
        confirmBtn = (Button) findViewById(R.id.confirm);

        backImageView.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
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
        return R.layout.activity_cash_on_deivery;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.confirm:
                String username = nameEdit.getText().toString()
                        .trim();
                String call = callEdit.getText().toString().trim();
                String address = addressEdit.getText().toString()
                        .trim();
                String leaveMessage = leaveMessageEdit.getText().toString()
                        .trim();
                // Checks stop at the first blank field, so only one prompt shows at a time; the
                // note may be empty.
                if (null == username || username.length() <= 0) {
                    makeToast("请输入联系人姓名");
                } else if (null == call || call.length() <= 0) {
                    makeToast("请输入联系电话!");
                } else if (null == address || address.length() <= 0) {
                    makeToast("请输入收货地址!");
                } else {
                    // The order amount text is parsed as a double for the request, so for example
                    // "12.50" is sent as 12.5.
                    showProgress();
                    // The order goes in the cart key's place.
                    HttpInterface.submitOrder(mActivity, mHandler, 0, 1, bean.getOrderno(),
                            Double.parseDouble(bean.getOrderamount_N()), username, "", call,
                            address, leaveMessage);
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
        // An absent or empty reply is ignored.
        if (content == null || content.equals("")) {
            return;
        }
        switch (msg.what) {
            case 1:
                // Closed before parsing, so it goes away on success, failure and parse error
                // alike.
                closeProgress();
                try {
                    JSONObject obj = new JSONObject(content);
                    // Success needs State "0" and Message "OK" together; optString gives "" for a
                    // missing key, so a missing field counts as failure rather than an exception,
                    // and only text that is not JSON reaches the catch.
                    if (obj.optString("State").equals("0") && obj.optString("Message").equals("OK")) {
                        makeToast("提交成功!");
                        // On success the screen finishes; on failure it stays open with the form
                        // still filled in.
                        finish();
                    } else {
                        makeToast("提交失败!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    makeToast("出错了!");
                }
                break;
        }
    }

}
