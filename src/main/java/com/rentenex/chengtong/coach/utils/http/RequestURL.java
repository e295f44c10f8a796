/*
 * Server endpoint, read from the coach.server.url system property with a fixed fallback address.
 */
package com.rentenex.chengtong.coach.utils.http;

/**
 * 请求url管理
 */
public class RequestURL {
      public static final String URL=System.getProperty("coach.server.url", "http://203.0.113.10:8084/lunzi/service");
}
