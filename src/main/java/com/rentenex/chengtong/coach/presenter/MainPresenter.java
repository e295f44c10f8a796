/*
 * Fetches the logged-in coach's period from the server through MainModel and hands the parsed
 * string to a RequestCallback. The coach id comes from the UserEntity singleton, so a login must
 * have filled it in before getCoachPeriod is called.
 */
package com.rentenex.chengtong.coach.presenter;

import android.content.Context;

import com.rentenex.chengtong.coach.entity.HttpClientEntity;
import com.rentenex.chengtong.coach.entity.UserEntity;
import com.rentenex.chengtong.coach.model.MainModel;
import com.rentenex.chengtong.coach.utils.JsonAnalysis;
import com.rentenex.chengtong.coach.utils.Util;
import com.rentenex.chengtong.coach.utils.http.HttpRequestCallBack;
import com.rentenex.chengtong.coach.viewinterface.RequestCallback;

public class MainPresenter {
    private MainModel mainModel;

    public MainPresenter() {
        mainModel = new MainModel();
    }

    /**
     * On success the caller gets the period parsed by analysisCoachPeriod, and on failure the
     * server message. When Util.isNull(coachId) is true, no request is sent and requestCallback is
     * never called.
     */
    public void getCoachPeriod(final Context context, final RequestCallback requestCallback) {
        final String coachId = UserEntity.getInstance().getId();
        if (!Util.isNull(coachId)) {
            mainModel.getCoachPeriod(coachId, new HttpRequestCallBack(false, context) {
                @Override
                public void requestSuccess(HttpClientEntity hce) {
                    super.requestSuccess(hce);
                    String coachPeriod = JsonAnalysis.analysisCoachPeriod(hce.getResponseInfo().result + "");
                    requestCallback.requestSuccess(coachPeriod);
                }

                @Override
                public void requestError(HttpClientEntity hce) {
                    super.requestError(hce);
                    requestCallback.requestError(hce.getMsg());
                }
            });
        }
    }
}
