/*
 * Login screen. If an account was saved locally, initData logs in at once without input. Otherwise
 * the login button sends the typed account and password. The forgot-password link asks for a code
 * for the typed account, then opens UpdatePwdActivity with that number and the response. Any
 * successful login goes to MainActivity and closes this screen.
 */
package com.rentenex.chengtong.coach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rentenex.chengtong.coach.R;
import com.rentenex.chengtong.coach.model.MyCenterModel;
import com.rentenex.chengtong.coach.presenter.MyCenterPresenter;
import com.rentenex.chengtong.coach.utils.Util;
import com.rentenex.chengtong.coach.view.AlertView;
import com.rentenex.chengtong.coach.viewinterface.RequestCallback;

/**
 * 登录页. 保存过账号密码时自动登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, RequestCallback {
    @ViewInject(R.id.edit_account)
    private EditText editAccount;
    @ViewInject(R.id.edit_pwd)
    private EditText editPwd;
    @ViewInject(R.id.but_login)
    private Button butLogin;
    @ViewInject(R.id.text_forget_pwd)
    private TextView textForgetPwd;
    private MyCenterPresenter myCenterPresenter = new MyCenterPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content and injection come before super.onCreate, because initUI, which runs inside it,
        // uses the injected views.
        setContentView(R.layout.activity_login);
        ViewUtils.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initUI() {
        butLogin.setOnClickListener(this);
        textForgetPwd.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // getLocalAccountAndPwd also loads the saved account and password into the UserEntity
        // singleton. A saved account that is empty or only spaces means no automatic login.
        if (!Util.isNull(new MyCenterModel().getLocalAccountAndPwd().getAccount())) {
            myCenterPresenter.defaultLogin(this, this);
        }
    }

    @Override
    public void onClick(View v) {
        // Read before the switch and declared final, so the anonymous callback below can use it.
        final String account = editAccount.getText().toString();
        switch (v.getId()) {
            case R.id.but_login:
                myCenterPresenter.login(this, account, editPwd.getText().toString(), this);
                break;
            case R.id.text_forget_pwd:
                // This request reports to its own callback, not to this activity, so a code
                // response never opens MainActivity.
                myCenterPresenter.getCode(account, this, new RequestCallback() {
                    @Override
                    public void requestSuccess(Object object) {
                        Intent intent = new Intent(LoginActivity.this, UpdatePwdActivity.class);
                        intent.putExtra("telPhone", account);
                        // The response object is passed on as a string under the extra "validate".
                        intent.putExtra("validate", object + "");
                        startActivity(intent);
                    }

                    @Override
                    public void requestError(Object object) {
                        AlertView.showToast(object + "");
                    }
                });
                break;
        }
    }

    @Override
    public void requestSuccess(Object object) {
        // finish() takes the login screen off the back stack.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void requestError(Object object) {
        AlertView.showToast(object + "");
    }
}
