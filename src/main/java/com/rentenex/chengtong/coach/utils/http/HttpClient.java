/*
 * Builds and sends one JSON POST request. Chained param calls collect the arguments, then send
 * wraps them as {"command":{"action":...,"args":{...}}}. The UTF-8 body is posted to
 * RequestURL.URL with xUtils, and the response goes to the given HttpRequestCallBack.
 */
package com.rentenex.chengtong.coach.utils.http;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rentenex.chengtong.coach.entity.HttpClientEntity;
import com.rentenex.chengtong.coach.utils.LogUtil;
import com.rentenex.chengtong.coach.utils.MD5Util;
import com.rentenex.chengtong.coach.utils.Util;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http网络请求
 */
public class HttpClient implements NetClient {
    public String url;
    public String action;
    private JSONObject paramData = new JSONObject();
    public JSONObject command = new JSONObject();
    public JSONObject args = new JSONObject();

    @Override
    public NetClient param(String key, Object value) {

        if (args != null) {
            try {
                // 密码字段以MD5形式提交
                if ("opwd".equals(key) || "npwd".equals(key) || "pwd".equals(key)) {
                    // Password keys are sent as the MD5Util result of the value's string form, so
                    // a null value is hashed as the text "null".
                    value = MD5Util.encrypt(value + "");
                }
                args.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Returns this so calls can be chained before send.
        return this;
    }

    @Override
    public <T> void send(String action, HttpRequestCallBack<T> httpCallBack) {

        if (httpCallBack == null || args == null) {
            return;
        }

        if (Util.isNull(action) || command == null || paramData == null) {
            return;
        }

        Context context = httpCallBack.context;

        // Without a context nothing is sent and no callback method runs.
        if (context != null) {
            if (!Util.isNetwork(context)) {
                // No request is made; the callback gets noNetwork and then requestError with an
                // empty entity, in that order.
                httpCallBack.noNetwork();
                httpCallBack.requestError(new HttpClientEntity<T>());
                return;
            }
            httpCallBack.setHttpClient(this);
            url = RequestURL.URL;
            this.action = action;
            try {
                // command and paramData are fields, so a second send on the same client replaces
                // action and args in the same objects rather than starting fresh.
                command.put("action", action);
                command.put("args", args);
                paramData.put("command", command);

                HttpUtils http = new HttpUtils();

                RequestParams params = new RequestParams("utf-8");
                params.setContentType("application/json");
                StringEntity jsonEntity = new StringEntity(paramData.toString(), "utf-8");
                params.setBodyEntity(jsonEntity);
                LogUtil.showLog(url);
                LogUtil.showLog(action);
                http.send(HttpRequest.HttpMethod.POST, url, params, httpCallBack);

            } catch (Exception e) {
                // A failure while building or starting the request is only printed; the callback
                // receives no error.
                e.printStackTrace();
            }
        }
    }

}
