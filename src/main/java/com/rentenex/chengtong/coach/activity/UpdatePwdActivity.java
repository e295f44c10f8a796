/*
 * Handles the last step of a password reset. The phone number and validation code arrive as intent
 * extras, and the user types the new password twice. MyCenterPresenter.restPwd then sends all
 * three and reports back through requestSuccess or requestError, both of which only show the
 * returned message as a toast. Views are looked up with findViewById in initUI rather than
 * injected.
 */
package com.rentenex.chengtong.coach.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rentenex.chengtong.coach.R;
import com.rentenex.chengtong.coach.presenter.MyCenterPresenter;
import com.rentenex.chengtong.coach.utils.Util;
import com.rentenex.chengtong.coach.view.AlertView;
import com.rentenex.chengtong.coach.viewinterface.RequestCallback;

public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener,
        RequestCallback{
    private ImageButton butBack;
    private Button butCommit;
    private String telPhone;
    private String validate;
    private TextView textTitle;
    private EditText editFirstPwd;
    private EditText editSecondPwd;
    private MyCenterPresenter myCenterPresenter = new MyCenterPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_update_pwd);
        // Both extras are read before super.onCreate and passed to restPwd unchanged. Either one
        // is null if the starting intent lacks it.
        telPhone = getIntent().getStringExtra("telPhone");
        validate = getIntent().getStringExtra("validate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initUI() {
        textTitle = (TextView) findViewById(R.id.text_title);
        textTitle.setText("修改密码");
        butBack = (ImageButton) findViewById(R.id.image_but_back);
        butBack.setOnClickListener(this);
        butCommit = (Button) findViewById(R.id.but_commit);
        butCommit.setOnClickListener(this);
        editFirstPwd = (EditText) findViewById(R.id.edit_first_pwd);
        editSecondPwd = (EditText) findViewById(R.id.edit_second_pwd);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_commit:
                String firstPwd = editFirstPwd.getText().toString();
                String secondPwd = editSecondPwd.getText().toString();
                // Checks run in order: both fields filled, both at least 6 characters, then equal,
                // and the first failing check picks the toast. For example, 12345 twice fails the
                // length check, while 123456 and 123457 pass it but fail the match.
                if (!Util.isNull(firstPwd) && !Util.isNull(secondPwd)) {
                    if (firstPwd.length() >= 6 && secondPwd.length() >= 6) {
                        if (firstPwd.equals(secondPwd)) {
                            // secondPwd equals firstPwd at this point, so either could be sent.
                            myCenterPresenter.restPwd(telPhone, secondPwd, validate, this, this);
                        } else {
                            AlertView.showToast("填写两次密码不相符!");
                        }
                    } else {
                        AlertView.showToast("请输入6-16位新密码");
                    }
                } else {
                    AlertView.showToast("请填写密码!");
                }
                break;
            case R.id.image_but_back:
                finish();
                break;
        }
    }

    @Override
    public void requestSuccess(Object object) {
        // The screen stays open after success; only the message is shown.
        AlertView.showToast(object + "");
    }

    @Override
    public void requestError(Object object) {
        AlertView.showToast(object + "");
    }
}
