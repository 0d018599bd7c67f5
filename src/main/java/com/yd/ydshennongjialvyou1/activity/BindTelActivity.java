/*
 * Checks the phone number and code typed on screen, then sends them with the current user's uid
 * and ukey and reports the server's answer. initUI binds the fields and the two button listeners,
 * onClick validates input and starts the request, and myHandleMessage parses the reply and closes
 * the progress indicator shown before the request.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;
import com.yd.ydshennongjialvyou1.model.YidongApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for entering a phone number and a verification code; once both are filled in it sends
 * them with HttpInterface.bingTel and shows the result.
 */
public class BindTelActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * Set to this in onCreate and passed as the context of the bind request.
     */
    BindTelActivity mActivity;
    EditText telEdit;
    Button getValidateCodeBtn;
    EditText validateCodeEdit;
    Button submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;
    }

    /**
     * Takes a View so that a layout onClick attribute can call it; it only finishes the screen.
     */
    public void back(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.get_validate_code_btn:
                // This button only checks the number: a blank or all-space entry gets a prompt,
                // and nothing else happens for it here.
                String text1 = telEdit.getText().toString()
                        .trim();
                if (null == text1 || text1.length() <= 0) {
                    makeToast("请输入手机号码!");
                }
                break;
            case R.id.submit:
                String validateCode = validateCodeEdit.getText().toString()
                        .trim();
                String tel = telEdit.getText().toString()
                        .trim();
                // Checks run number first, so with both fields empty only the number prompt shows;
                // the request goes out only when both are non-empty after trimming.
                if (null == tel || tel.length() <= 0) {
                    makeToast("请输入手机号码!");
                } else if (null == validateCode || validateCode.length() <= 0) {
                    makeToast("请输入验证码!");
                } else {
                    showProgress();
                    // The reply is handled in myHandleMessage, which acts only on msg.what 1.
                    HttpInterface.bingTel(mActivity, mHandler, 0, 1,
                            YidongApplication.App.getCurrentBean().getUid(),
                            YidongApplication.App.getCurrentBean().getUkey(),
                            tel, validateCode);
                }
                break;
        }
    }

    @Override
    protected void myHandleMessage(Message msg) {
        super.myHandleMessage(msg);
        String content = msg.getData().getString("msg");
        // A missing or empty reply is dropped before any parsing.
        if (null == content || content.equals("")) {
            return;
        }
        switch (msg.what) {
            case 1:
                try {
                    JSONObject obj = new JSONObject(content);
                    // A State of "0" counts as success and any other value as failure; a reply
                    // without State, or text that is not JSON, throws JSONException and also shows
                    // the failure toast.
                    if (obj.getString("State").equals("0")) {
                        makeToast("绑定成功!");
                    } else {
                        makeToast("绑定失败!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    makeToast("绑定失败!");
                }
                // Runs after every parsed outcome, success, failure or parse error alike.
                closeProgress();
                break;
        }
    }

    @Override
    protected void initUI() {

        telEdit = (EditText) findViewById(R.id.tel);
        getValidateCodeBtn = (Button) findViewById(R.id.get_validate_code_btn);
        validateCodeEdit = (EditText) findViewById(R.id.validate_code);
        submitBtn = (Button) findViewById(R.id.submit);
        getValidateCodeBtn.setOnClickListener(this);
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
        return R.layout.activity_bind_tel;
    }

}
