/*
 * Change-password screen. The three fields are checked on the device first: none may be empty,
 * each new password must have at least 6 characters, and the two new entries must match. Only then
 * is the old and new password sent through MyCenterPresenter. Whether the call succeeds or fails,
 * only the returned message is shown as a toast.
 */
package com.rentenex.chengtong.coach.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rentenex.chengtong.coach.R;
import com.rentenex.chengtong.coach.presenter.MyCenterPresenter;
import com.rentenex.chengtong.coach.utils.Util;
import com.rentenex.chengtong.coach.view.AlertView;
import com.rentenex.chengtong.coach.viewinterface.RequestCallback;

/**
 * 修改密码: 原密码, 新密码, 确认新密码
 */
public class ChangePasswdActivity extends BaseActivity implements View.OnClickListener, RequestCallback {
    @ViewInject(R.id.image_but_back)
    private ImageButton imageButBack;
    @ViewInject(R.id.text_title)
    private TextView textTitle;
    @ViewInject(R.id.edit_old_pwd)
    private EditText editOldPwd;
    @ViewInject(R.id.edit_first_pwd)
    private EditText editFirstPwd;
    @ViewInject(R.id.edit_second_pwd)
    private EditText editSecondPwd;
    @ViewInject(R.id.but_commit)
    private Button butCommit;
    private MyCenterPresenter myCenterPresenter = new MyCenterPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are injected before super.onCreate, because BaseActivity.onCreate calls initUI and
        // initUI uses them.
        setContentView(R.layout.activity_change_passwd);
        ViewUtils.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initUI() {
        textTitle.setText("修改密码");
        imageButBack.setOnClickListener(this);
        butCommit.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_commit:
                String oldPwd = editOldPwd.getText().toString();
                String firstPwd = editFirstPwd.getText().toString();
                String secondPwd = editSecondPwd.getText().toString();
                // Util.isNull also treats text made only of spaces as empty.
                if (Util.isNull(oldPwd) || Util.isNull(firstPwd) || Util.isNull(secondPwd)) {
                    AlertView.showToast("请填写密码!");
                } else if (firstPwd.length() < 6 || secondPwd.length() < 6) {
                    AlertView.showToast("请输入6-16位新密码");
                } else if (!firstPwd.equals(secondPwd)) {
                    AlertView.showToast("填写两次密码不相符!");
                } else {
                    // The two new entries are equal at this point, so sending secondPwd sends the
                    // new password.
                    myCenterPresenter.updatePwd(oldPwd, secondPwd, this, this);
                }
                break;
            case R.id.image_but_back:
                finish();
                break;
        }
    }

    @Override
    public void requestSuccess(Object object) {
        AlertView.showToast(object + "");
    }

    @Override
    public void requestError(Object object) {
        AlertView.showToast(object + "");
    }
}
