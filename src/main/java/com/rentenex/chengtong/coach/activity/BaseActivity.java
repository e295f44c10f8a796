/*
 * Base class for every screen. onCreate calls initUI and then initData. Each live instance is kept
 * in one static list, which exitToLogin uses to finish them all at once. Subclasses must set their
 * content view and inject their views before calling super.onCreate, because initUI runs inside
 * it.
 */
package com.rentenex.chengtong.coach.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有页面的基类: onCreate 中先 initUI 再 initData
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Shared by all subclasses. An activity is added in onCreate and removed in onDestroy.
     */
    private static List<Activity> activities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
        initUI();
        initData();
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        super.onDestroy();
    }

    public abstract void initUI();

    public abstract void initData();

    /**
     * 关闭所有页面
     */
    public void exitToLogin() {
        // Loops over a copy, so removals made in onDestroy cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
