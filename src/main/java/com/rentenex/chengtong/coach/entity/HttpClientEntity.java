/*
 * Wraps a server reply: a numeric code, a message, and the raw xUtils ResponseInfo of type T.
 */
package com.rentenex.chengtong.coach.entity;

import com.lidroid.xutils.http.ResponseInfo;

/**
 * 服务端返回报文
 */
public class HttpClientEntity<T> {
    private int code;
    private String msg;
    /**
     * Raw response from the xUtils HTTP library, kept next to the parsed code and message.
     */
    private ResponseInfo<T> responseInfo;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResponseInfo<T> getResponseInfo() {
        return responseInfo;
    }

    public void setResponseInfo(ResponseInfo<T> responseInfo) {
        this.responseInfo = responseInfo;
    }
}
