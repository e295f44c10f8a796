/*
 * Home screen. On creation it asks MainPresenter for the coach's period and shows it in
 * textPeriod. Four buttons open the student, work-time, message and personal-information screens.
 * Only textPeriod is injected. The buttons are looked up directly in initUI.
 */
package com.rentenex.chengtong.coach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rentenex.chengtong.coach.R;
import com.rentenex.chengtong.coach.presenter.MainPresenter;
import com.rentenex.chengtong.coach.view.AlertView;
import com.rentenex.chengtong.coach.viewinterface.RequestCallback;

/**
 * 首页: 教练期数和四个入口
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, RequestCallback {
    @ViewInject(R.id.text_period)
    private TextView textPeriod;
    private MainPresenter mainPresenter = new MainPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content and injection come before super.onCreate, because BaseActivity.onCreate runs
        // initUI and initData.
        setContentView(R.layout.activity_main);
        ViewUtils.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initUI() {
        findViewById(R.id.but_sub_student).setOnClickListener(this);
        findViewById(R.id.but_work_time).setOnClickListener(this);
        findViewById(R.id.but_message).setOnClickListener(this);
        findViewById(R.id.but_my_information).setOnClickListener(this);
    }

    @Override
    public void initData() {
        mainPresenter.getCoachPeriod(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_sub_student:
                startActivity(new Intent(this, SubStudentActivity.class));
                break;
            case R.id.but_work_time:
                startActivity(new Intent(this, SetWorkTimeActivity.class));
                break;
            case R.id.but_message:
                startActivity(new Intent(this, MessageActivity.class));
                break;
            case R.id.but_my_information:
                startActivity(new Intent(this, MyInformationActivity.class));
                break;
        }
    }

    @Override
    public void requestSuccess(Object object) {
        // The result is added to a fixed label through string concatenation, so any object type
        // gives text.
        textPeriod.setText("期数: " + object);
    }

    @Override
    public void requestError(Object object) {
        AlertView.showToast(object + "");
    }
}
