package com.yd.ydshennongjialvyou1.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.yd.ydshennongjialvyou1.model.BaseActivity;

/**
 * Screen for entering a phone number and a verification code; it only checks that the fields are
 * filled in.
 */
public class BindTelActivity extends BaseActivity
        implements View.OnClickListener {

    BindTelActivity mActivity;
    EditText telEdit;
    Button getValidateCodeBtn;
    EditText validateCodeEdit;
    Button submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept as a reference to this activity.
        mActivity = this;
    }

    /**
     * Back button handler; it simply closes this screen.
     */
    public void back(View v) {
        finish();
    }

    /**
     * Both buttons are registered in initUI, so these are the only ids that arrive here.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.get_validate_code_btn:
                // Trimmed so that input of only spaces counts as empty.
                String text1 = telEdit.getText().toString()
                        .trim();
                // When the number is empty only a prompt is shown; nothing else happens on this
                // branch.
                if (null == text1 || text1.length() <= 0) {
                    makeToast("请输入手机号码!");
                }
                break;
            case R.id.submit:
                String validateCode = validateCodeEdit.getText().toString()
                        .trim();
                String tel = telEdit.getText().toString()
                        .trim();
                // The phone number is checked before the code, so only one prompt shows at a time,
                // for the first empty field.
                if (null == tel || tel.length() <= 0) {
                    makeToast("请输入手机号码!");
                } else if (null == validateCode || validateCode.length() <= 0) {
                    makeToast("请输入验证码!");
                }
                break;
        }
    }

    @Override
    protected void initUI() {

        // Assigns the fields that onClick reads; onClick must not run before this.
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
