package com.yd.ydshennongjialvyou1.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.model.BaseActivity;

/**
 * Cash on delivery form; confirm only checks that the required fields are filled in.
 */
public class CashOnDeiveryActivity extends BaseActivity
        implements View.OnClickListener {

    CashOnDeiveryActivity mActivity;
    EditText nameEdit;
    EditText callEdit;
    EditText addressEdit;
    EditText leaveMessageEdit;
    Button confirmBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mActivity = this;
    }

    @Override
    protected void initUI() {

        ((ImageView) findViewById(R.id.right_btn)).setVisibility(View.INVISIBLE);
        ImageView backImageView = (ImageView) findViewById(R.id.left_btn);

        ((TextView) findViewById(R.id.head_title)).setText("货到付款");

        nameEdit = (EditText) findViewById(R.id.username);
        callEdit = (EditText) findViewById(R.id.call);
        addressEdit = (EditText) findViewById(R.id.address);
        leaveMessageEdit = (EditText) findViewById(R.id.memo);
        confirmBtn = (Button) findViewById(R.id.confirm);

        // The left title image acts as the back button and is handled in onClick.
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
                // The message field is read but is optional; it is not checked.
                String leaveMessage = leaveMessageEdit.getText().toString()
                        .trim();
                // Checks run in order name, phone, address, and only the first empty field gets a
                // prompt.
                if (null == username || username.length() <= 0) {
                    makeToast("请输入联系人姓名");
                } else if (null == call || call.length() <= 0) {
                    makeToast("请输入联系电话!");
                } else if (null == address || address.length() <= 0) {
                    makeToast("请输入收货地址!");
                }
                break;
            // Back: closes the screen.
            case R.id.left_btn:
                finish();
                break;
        }
    }

}
