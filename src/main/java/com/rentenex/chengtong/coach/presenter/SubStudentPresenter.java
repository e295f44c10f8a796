/*
 * Requests a page of SubStudentEntity records from SubStudentModel.getTrainCar and returns the
 * list through a RequestCallback. The type, date, page and rows values are passed through
 * unchanged, and the response is unwrapped by hand before JsonAnalysis parses it.
 */
package com.rentenex.chengtong.coach.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.rentenex.chengtong.coach.entity.HttpClientEntity;
import com.rentenex.chengtong.coach.entity.SubStudentEntity;
import com.rentenex.chengtong.coach.model.SubStudentModel;
import com.rentenex.chengtong.coach.utils.JsonAnalysis;
import com.rentenex.chengtong.coach.utils.http.HttpRequestCallBack;
import com.rentenex.chengtong.coach.viewinterface.RequestCallback;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubStudentPresenter {
    private SubStudentModel subStudentModel;

    public SubStudentPresenter() {
        subStudentModel = new SubStudentModel();
    }

    public void getTrainCar(int type, String date, int page, int rows, Context context, final RequestCallback requestCallback) {
        subStudentModel.getTrainCar(type, date, page, rows, new HttpRequestCallBack(true, context) {
            @Override
            public void requestSuccess(HttpClientEntity hce) {
                super.requestSuccess(hce);
                // Two cases throw JSONException, which is reported as requestError with the server
                // message: a missing or non-object "data" field, and a null result turned into
                // "null".
                String json = hce.getResponseInfo().result + "";
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String dataJson = jsonObject.getJSONObject("data").toString();
                    // This local Type shadows the int type parameter. The TypeToken subclass keeps
                    // List<SubStudentEntity> available at runtime for analysisJson.
                    Type type = new TypeToken<List<SubStudentEntity>>() {
                    }.getType();
                    // analysisJson receives only the text of the extracted data object, together
                    // with the key "data".
                    List<SubStudentEntity> list = JsonAnalysis.analysisJson(dataJson, type, "data");
                    requestCallback.requestSuccess(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                    requestCallback.requestError(hce.getMsg());
                }
            }

            @Override
            public void requestError(HttpClientEntity hce) {
                super.requestError(hce);
                requestCallback.requestError(hce.getMsg());
            }
        });
    }
}
