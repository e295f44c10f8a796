/*
 * Handles the coach account flows: login, automatic login from stored credentials, logout,
 * requesting a verification code, and resetting or changing the password. Each network method
 * passes a HttpRequestCallBack to MyCenterModel and relays either the parsed result or
 * hce.getMsg() to the caller's RequestCallback. defaultLogin chains login with
 * MainPresenter.getCoachPeriod, so its caller receives the coach period rather than the login
 * message.
 */
package com.rentenex.chengtong.coach.presenter;

import android.content.Context;

import com.rentenex.chengtong.coach.entity.HttpClientEntity;
import com.rentenex.chengtong.coach.entity.UserEntity;
import com.rentenex.chengtong.coach.model.MyCenterModel;
import com.rentenex.chengtong.coach.utils.JsonAnalysis;
import com.rentenex.chengtong.coach.utils.http.HttpRequestCallBack;
import com.rentenex.chengtong.coach.viewinterface.RequestCallback;

public class MyCenterPresenter {
    private MyCenterModel myCenterModel;

    public MyCenterPresenter() {
        myCenterModel = new MyCenterModel();
    }

    /**
     * On success the response is parsed into a UserEntity. If parsing yields null, or
     * requestCallback is null, nothing is reported at all. Unlike the other methods here, login
     * accepts a null requestCallback.
     */
    public void login(Context context, final String account, final String pwd, final RequestCallback requestCallback) {
        myCenterModel.login(account, pwd, new HttpRequestCallBack(true, context) {
            @Override
            public void requestSuccess(HttpClientEntity hce) {
                super.requestSuccess(hce);
                UserEntity userEntity = JsonAnalysis.analysisUser(hce.getResponseInfo().result + "");
                if (userEntity != null && requestCallback != null) {
                    // The typed account and password are copied onto the parsed entity before
                    // saveUserLocal, which is called without arguments.
                    userEntity.setAccount(account);
                    userEntity.setPwd(pwd);
                    myCenterModel.saveUserLocal();
                    requestCallback.requestSuccess(hce.getMsg());
                }
            }

            @Override
            public void requestError(HttpClientEntity hce) {
                super.requestError(hce);
                if (requestCallback != null) {
                    requestCallback.requestError(hce.getMsg());
                }
            }
        });
    }

    /**
     * Reuses login with the stored account and password, then on success starts a second request
     * for the coach period and forwards its outcome to requestCallback. The stored entity must be
     * non-null. If getCoachPeriod skips its request because Util.isNull finds no coach id,
     * requestCallback is never invoked.
     */
    public void defaultLogin(final Context context, final RequestCallback requestCallback) {
        final UserEntity ue = myCenterModel.getLocalAccountAndPwd();
        login(context, ue.getAccount(), ue.getPwd(), new RequestCallback() {
            @Override
            public void requestSuccess(Object o) {
                MainPresenter mainPresenter = new MainPresenter();
                mainPresenter.getCoachPeriod(context, requestCallback);
            }

            @Override
            public void requestError(Object o) {
                requestCallback.requestError(o);
            }
        });
    }

    public void logout() {
        myCenterModel.logout();
    }

    public void getCode(String phone, Context context, final RequestCallback requestCallback) {
        myCenterModel.getCode(phone, new HttpRequestCallBack(true, context) {
            @Override
            public void requestSuccess(HttpClientEntity hce) {
                super.requestSuccess(hce);
                // The caller receives the code that analysisValidateCode extracts from the
                // response, not the server message.
                String code = JsonAnalysis.analysisValidateCode(hce.getResponseInfo().result + "");
                requestCallback.requestSuccess(code);
            }

            @Override
            public void requestError(HttpClientEntity hce) {
                super.requestError(hce);
                requestCallback.requestError(hce.getMsg());
            }
        });
    }

    public void restPwd(String phone, String npwd, String code, Context context, final RequestCallback requestCallback) {
        myCenterModel.restPwd(phone, npwd, code, new HttpRequestCallBack(true, context) {
            @Override
            public void requestSuccess(HttpClientEntity hce) {
                super.requestSuccess(hce);
                requestCallback.requestSuccess(hce.getMsg());
            }

            @Override
            public void requestError(HttpClientEntity hce) {
                super.requestError(hce);
                requestCallback.requestError(hce.getMsg());
            }
        });
    }

    public void updatePwd(String opwd, String npwd, Context context, final RequestCallback requestCallback) {
        myCenterModel.updatePwd(opwd, npwd, new HttpRequestCallBack(true, context) {
            @Override
            public void requestSuccess(HttpClientEntity hce) {
                super.requestSuccess(hce);
                requestCallback.requestSuccess(hce.getMsg());
            }

            @Override
            public void requestError(HttpClientEntity hce) {
                super.requestError(hce);
                requestCallback.requestError(hce.getMsg());
            }
        });
    }
}
