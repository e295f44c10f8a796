/*
 * Loads one page of messages for the current user through MessageModel and returns them to a
 * RequestCallback as a List of MessageEntity. The user id is read from the UserEntity singleton at
 * call time. The response JSON is unwrapped by hand before JsonAnalysis parses it with a Gson
 * TypeToken.
 */
package com.rentenex.chengtong.coach.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.rentenex.chengtong.coach.entity.HttpClientEntity;
import com.rentenex.chengtong.coach.entity.MessageEntity;
import com.rentenex.chengtong.coach.entity.UserEntity;
import com.rentenex.chengtong.coach.model.MessageModel;
import com.rentenex.chengtong.coach.utils.JsonAnalysis;
import com.rentenex.chengtong.coach.utils.http.HttpRequestCallBack;
import com.rentenex.chengtong.coach.viewinterface.RequestCallback;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessagePresenter {
    private MessageModel messageModel;

    public MessagePresenter() {
        messageModel = new MessageModel();
    }

    public void getMessage(int page, Context context, final RequestCallback requestCallback) {
        messageModel.getMessage(page, UserEntity.getInstance().getId(), new HttpRequestCallBack(true, context) {
            @Override
            public void requestSuccess(HttpClientEntity hce) {
                super.requestSuccess(hce);
                // Concatenating with an empty string turns the result into text, so a null result
                // becomes the string "null" and fails JSONObject parsing just below.
                String json = hce.getResponseInfo().result + "";
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String dataJson = jsonObject.getJSONObject("data").toString();
                    // The anonymous TypeToken subclass keeps the generic List<MessageEntity> type
                    // at runtime, which analysisJson needs to build the typed list.
                    Type type = new TypeToken<List<MessageEntity>>() {
                    }.getType();
                    List<MessageEntity> list = JsonAnalysis.analysisJson(dataJson, type, "data");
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
