/*
 * Static helpers for empty-text checks, network state, whether a Context is still usable, and
 * screen width.
 */
package com.rentenex.chengtong.coach.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rentenex.chengtong.coach.CoachApplication;

/**
 * 工具类
 */
public class Util {

    public static boolean isNull(String str) {
        // null, "" and "   " all count as empty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 是否有可用网络
     */
    public static boolean isNetwork(Context context) {
        // Asks the system ConnectivityManager for the active network. No active network means
        // false.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 页面关闭后不再回调
     */
    public static boolean isContextValid(Context context) {
        // A Context that is not an Activity counts as valid whenever it is non-null. An Activity
        // stops being valid once it is finishing.
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }

    public static int getScreenWidth() {
        // Uses the application Context, so no Activity is needed.
        return CoachApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
