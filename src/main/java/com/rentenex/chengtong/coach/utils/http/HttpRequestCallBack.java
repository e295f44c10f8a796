/*
 * Adapts xUtils request callbacks to the app's own hooks. A loading dialog is shown on start and
 * dismissed on failure, success or cancel. A successful HTTP response is split by resp_code into
 * requestSuccess or requestError. Subclasses override the empty hooks they need, and HttpClient
 * reads the context and registers itself here before sending.
 */
package com.rentenex.chengtong.coach.utils.http;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rentenex.chengtong.coach.entity.HttpClientEntity;
import com.rentenex.chengtong.coach.utils.JsonAnalysis;
import com.rentenex.chengtong.coach.utils.LogUtil;
import com.rentenex.chengtong.coach.utils.Util;
import com.rentenex.chengtong.coach.view.AlertView;

/**
 * Http网络请求
 */
public abstract class HttpRequestCallBack<T> extends RequestCallBack<T> {

    private boolean showDialog = true;
    public Context context;

    private HttpClient httpClient;

    /**
     * Passing false for showDialog skips both showing and dismissing the loading dialog.
     */
    public HttpRequestCallBack(boolean showDialog ,Context context) {
        this.showDialog = showDialog;
        this.context = context;
    }

    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public void showProgressDialog() {
        if (showDialog) {
            AlertView.showLoadingMessage(context, "请稍后...");
        }
    }

    public void dismissProgressDialog() {
        if (showDialog) {
            AlertView.dismiss();
        }
    }

    public void onStart() {
        super.onStart();
        showProgressDialog();
    }

    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
    }

    public void onFailure(HttpException error, String msg) {
        dismissProgressDialog();
        // Transport failures reach only the entity variant, with an empty entity; the string
        // variant of requestError is not called.
        requestError(new HttpClientEntity<T>());
    }

    public void onSuccess(ResponseInfo<T> responseInfo) {
        dismissProgressDialog();

        // A null response, an invalid context or an empty body ends here with no hook called,
        // after the dialog has already been dismissed.
        if (responseInfo == null || !Util.isContextValid(context)) {
            return;
        }

        String strBack = responseInfo.result.toString();
        if (Util.isNull(strBack)) {
            return;
        }
    LogUtil.showLog(strBack);
        HttpClientEntity httpClientEntity = JsonAnalysis.getHttpClientEntity(strBack);
        httpClientEntity.setResponseInfo(responseInfo);
        // Only resp_code 0 counts as success; in both branches the string hook runs before the
        // entity hook.
        if(httpClientEntity.getCode()==0){
        requestSuccess(strBack);
        requestSuccess(httpClientEntity);
    }else{
        requestError(strBack);
        requestError(httpClientEntity);
    }


    }

    public void onCancelled() {
        super.onCancelled();
        dismissProgressDialog();
    }

    public void noNetwork(){

    }

    public void requestSuccess( String result) {

    }

    public void requestError(String result) {
    }

    public void requestSuccess(  HttpClientEntity<T> httpClientEntity){

    };
    public void requestError(  HttpClientEntity<T> httpClientEntity){

    };

}
