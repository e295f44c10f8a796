/*
 * Contract for building a request with chained param calls and sending it by action name.
 */
package com.rentenex.chengtong.coach.utils.http;

/**
 * 网络请求接口
 */
public interface NetClient {


    public NetClient param(String key, Object value);

    public <T> void send(String action, HttpRequestCallBack<T> httpCallBack);
}
