// Stand-in for xUtils 2's HttpUtils: sends the request on a worker thread with HttpURLConnection
// and calls the callback on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts exactly one of onSuccess or onFailure to the main thread per call; unlike xUtils, send
 * here returns no HttpHandler and never calls onLoading or onCancelled.
 */
public class HttpUtils {

    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        callBack.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Runnable result;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(method.name());
                    connection.setRequestProperty("Content-Type", params.getContentType() + "; charset=" + params.getCharset());
                    // Always writes a body, so params and its body entity must be set, unlike
                    // xUtils, where params may be null.
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        params.getBodyEntity().writeTo(out);
                    }
                    int status = connection.getResponseCode();
                    if (status / 100 != 2) {
                        throw new IOException(status + " " + connection.getResponseMessage());
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        in.transferTo(body);
                    }
                    final ResponseInfo<T> responseInfo = new ResponseInfo<T>((T) body.toString("utf-8"));
                    result = new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(responseInfo);
                        }
                    };
                } catch (final Exception e) {
                    result = new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(new HttpException(e), e.getMessage());
                        }
                    };
                }
                new Handler(Looper.getMainLooper()).post(result);
            }
        }).start();
    }
}
