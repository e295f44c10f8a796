/*
 * Writes debug logs under the tag "coach".
 */
package com.rentenex.chengtong.coach.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    public static void showLog(String msg) {
        Log.d("coach", msg);
    }
}
