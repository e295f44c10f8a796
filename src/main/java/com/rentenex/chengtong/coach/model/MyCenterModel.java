/*
 * Handles account data. It sends login, code, password-reset and password-change requests, and
 * keeps the account and password in the private "user" preferences for automatic login. The
 * preferences are reached through CoachApplication's static Context, so the application must have
 * been created first.
 */
package com.rentenex.chengtong.coach.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.rentenex.chengtong.coach.CoachApplication;
import com.rentenex.chengtong.coach.entity.UserEntity;
import com.rentenex.chengtong.coach.utils.http.HttpRequestCallBack;
import com.rentenex.chengtong.coach.utils.http.NetClientFactory;

public class MyCenterModel {

    /**
     * Opened on each call and not cached.
     */
    private SharedPreferences getPreferences() {
        return CoachApplication.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public void login(String account, String pwd, HttpRequestCallBack httpRequestCallBack) {
        NetClientFactory.getClient().param("account", account).param("pwd", pwd).send("login", httpRequestCallBack);
    }

    public void getCode(String phone, HttpRequestCallBack httpRequestCallBack) {
        NetClientFactory.getClient().param("phone", phone).send("getCode", httpRequestCallBack);
    }

    /**
     * Sends the phone number, the new password and the received code in a single request.
     */
    public void restPwd(String phone, String npwd, String code, HttpRequestCallBack httpRequestCallBack) {
        NetClientFactory.getClient().param("phone", phone).param("npwd", npwd).param("code", code)
                .send("restPwd", httpRequestCallBack);
    }

    public void updatePwd(String opwd, String npwd, HttpRequestCallBack httpRequestCallBack) {
        // The coach id comes from the UserEntity singleton, so it is only set after a login has
        // filled it.
        NetClientFactory.getClient().param("coachId", UserEntity.getInstance().getId()).param("opwd", opwd)
                .param("npwd", npwd).send("updatePwd", httpRequestCallBack);
    }

    /**
     * 保存登录的账号密码, 用于自动登录
     */
    public void saveUserLocal() {
        UserEntity userEntity = UserEntity.getInstance();
        // Copies the singleton's current account and password to disk. apply() writes them in the
        // background.
        getPreferences().edit().putString("account", userEntity.getAccount())
                .putString("pwd", userEntity.getPwd()).apply();
    }

    /**
     * Returns the shared singleton, not a new object. Both fields become null when nothing is
     * saved.
     */
    public UserEntity getLocalAccountAndPwd() {
        UserEntity userEntity = UserEntity.getInstance();
        userEntity.setAccount(getPreferences().getString("account", null));
        userEntity.setPwd(getPreferences().getString("pwd", null));
        return userEntity;
    }

    public void logout() {
        // Removes every key in "user", so initData in LoginActivity no longer logs in
        // automatically.
        getPreferences().edit().clear().apply();
    }
}
