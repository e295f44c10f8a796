/*
 * Shows the logged-in user's profile, filled once in initUI from the UserEntity singleton: photo,
 * name and overall score. The screen offers back navigation, a link to the change-password screen,
 * and a logout that runs only after a confirmation dialog. initData loads nothing, because every
 * shown value comes from the singleton.
 */
package com.rentenex.chengtong.coach.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rentenex.chengtong.coach.R;
import com.rentenex.chengtong.coach.entity.UserEntity;
import com.rentenex.chengtong.coach.presenter.MyCenterPresenter;
import com.rentenex.chengtong.coach.view.AlertView;

public class MyInformationActivity extends BaseActivity implements View.OnClickListener{
    @ViewInject(R.id.image_but_back)
    private ImageButton imageButBack;
    @ViewInject(R.id.linear_change_pwd)
    private LinearLayout linearChangePwd;
    @ViewInject(R.id.linear_exit)
    private LinearLayout linearExit;
    @ViewInject(R.id.img_me_head)
    private ImageView imageHead;
    @ViewInject(R.id.tv_name)
    private TextView tvName;
    @ViewInject(R.id.text_score)
    private TextView textScore;
    private MyCenterPresenter myCenterPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_information);
        ViewUtils.inject(this);
        super.onCreate(savedInstanceState);
        // Created after super.onCreate. It is only used inside the logout dialog listener, which
        // runs later.
        myCenterPresenter = new MyCenterPresenter();
    }

    @Override
    public void initUI() {
        linearChangePwd.setOnClickListener(this);
        linearExit.setOnClickListener(this);
        BitmapUtils bitmapUtils = new BitmapUtils(this);
        // A null or empty photo string falls back to the bundled default head drawable instead of
        // asking BitmapUtils to load it.
        if (UserEntity.getInstance().getPhoto() != null && !UserEntity.getInstance().getPhoto().equals("")){
            bitmapUtils.display(imageHead, UserEntity.getInstance().getPhoto());
        }else {
            imageHead.setImageDrawable(getResources().getDrawable(R.drawable.default_head));
        }
        tvName.setText(UserEntity.getInstance().getName());
        textScore.setText("综合评分：" + UserEntity.getInstance().getScore());
        imageButBack.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_but_back:
                finish();
                break;
            case R.id.linear_change_pwd:
                Intent intent = new Intent(this, ChangePasswdActivity.class);
                startActivity(intent);
                break;
            case R.id.linear_exit:
                // The logout steps run inside the listener handed to showAlertDialog. The
                // presenter's logout comes first, then exitToLogin, then LoginActivity is started.
                AlertView.showAlertDialog(this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        myCenterPresenter.logout();
                        exitToLogin();
                        // Uses MyInformationActivity.this because, inside the anonymous listener,
                        // this refers to the listener rather than the activity.
                        Intent intent = new Intent(MyInformationActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                });
                break;
        }
    }
}
