/*
 * Hands out a new HttpClient on each call, so request arguments are not shared between callers.
 */
package com.rentenex.chengtong.coach.utils.http;

/**
 * 网络请求工厂类
 */
public class NetClientFactory {

    public static NetClient getClient() {

        return new HttpClient();
    }
}
