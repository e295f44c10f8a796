/*
 * Keeps the application Context in a static field when the process starts, so code with no
 * Activity at hand can still reach it, for example for Toasts, preferences and screen metrics.
 */
package com.rentenex.chengtong.coach;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口, 保存全局Context
 */
public class CoachApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return context;
    }
}
