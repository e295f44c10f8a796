/*
 * Shows the students booked for a date in two TrainCarFragment pages of a ViewPager. initData
 * creates both pages, with kinds 2 and 3, for the middle date of the ChooseTimeView strip. Two
 * tabs switch between the pages, and a slider image under them follows the pager's scroll through
 * its left margin. When another date is picked, freshFragment passes it to both fragments: the
 * visible one reloads at once, and the hidden one only stores the date.
 */
package com.rentenex.chengtong.coach.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rentenex.chengtong.coach.Fragment.TrainCarFragment;
import com.rentenex.chengtong.coach.R;
import com.rentenex.chengtong.coach.entity.MyDate;
import com.rentenex.chengtong.coach.utils.Util;
import com.rentenex.chengtong.coach.view.ChooseTimeView;
import com.rentenex.chengtong.coach.view.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class SubStudentActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        ChooseTimeView.ChooseTimeListener{
    @ViewInject(R.id.image_but_back)
    private ImageButton imageButBack;
    @ViewInject(R.id.text_title)
    private TextView textTitle;
    @ViewInject(R.id.text_train_car)
    private TextView textTrainCar;
    @ViewInject(R.id.text_trained_car)
    private TextView textTrainedCar;
    @ViewInject(R.id.iv_slider)
    private ImageView imageSlider;
    @ViewInject(R.id.vp_detalis_content)
    private ViewPager vpContent;
    @ViewInject(R.id.chooseTime_date)
    private ChooseTimeView chooseTimeView;
    /**
     * Fixed order: index 0 is the kind-2 fragment and index 1 the kind-3 fragment. The tabs, the
     * slider maths and freshFragment all rely on these indexes.
     */
    private List<Fragment> listFragments = new ArrayList<>();
    /**
     * Left margin that centres the slider under the first tab, each tab being half the screen
     * width wide.
     */
    private int offset;
    private List<MyDate> listDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sub_student);
        ViewUtils.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initUI() {
        imageButBack.setOnClickListener(this);
        textTitle.setText("预约的学员");
        textTrainCar.setOnClickListener(this);
        textTrainedCar.setOnClickListener(this);
        vpContent.setOnPageChangeListener(this);
        chooseTimeView.setChooseTimeListener(this);
    }


    @Override
    public void initData() {
        listDate = chooseTimeView.getListDate();
        // Fragments are built only for a strip of exactly three dates, using the middle date,
        // index 1.
        if (listDate != null && listDate.size() == 3){
            listFragments.add(TrainCarFragment.getInstance(listDate.get(1).getYmd(), 2));
            listFragments.add(TrainCarFragment.getInstance(listDate.get(1).getYmd(), 3));
            vpContent.setAdapter(new FragmentAdapter(getSupportFragmentManager(), listFragments));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The slider width is known only after layout, so the start margin is computed here rather
        // than in initUI, and only while page 0 is shown. For example, a 1080 screen and a 200
        // slider give (540 - 200) / 2 = 170.
        if (vpContent.getCurrentItem() == 0){
            int width = imageSlider.getWidth();
            offset = (Util.getScreenWidth() / 2 - width) / 2;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageSlider.getLayoutParams();
            layoutParams.leftMargin = offset;
            imageSlider.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_but_back:
                finish();
                break;
            case R.id.text_train_car:
                vpContent.setCurrentItem(0);
                break;
            case R.id.text_trained_car:
                vpContent.setCurrentItem(1);
                break;
        }
    }

    /**
     * Reads indexes 0 and 1 of listFragments, so it needs initData to have added both fragments.
     */
    private void freshFragment(String selectDate){
        TrainCarFragment trainCarFragment = (TrainCarFragment) listFragments.get(0);
        // getUserVisibleHint tells which page is on screen. Only that fragment fetches now; the
        // other just keeps the date.
        if (trainCarFragment.getUserVisibleHint()){
            trainCarFragment.getTrainCar(selectDate);
        }else {
            trainCarFragment.setDate(selectDate);
        }

        TrainCarFragment trainedCarFragment = (TrainCarFragment) listFragments.get(1);
        if (trainedCarFragment.getUserVisibleHint()){
            trainedCarFragment.getTrainCar(selectDate);
        }else {
            trainedCarFragment.setDate(selectDate);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageSlider.getLayoutParams();
        // A zero pixel offset means the pager is resting on a page, so the margin is left
        // unchanged.
        if (positionOffsetPixels != 0){
            if (position == 0){
                // The half-screen width is an integer before it is scaled. For example, with a
                // 1080 screen and offset 170, position 0 at 0.5 gives 270 + 170 = 440.
                int distance = (int) (Util.getScreenWidth() / 2 * positionOffset) + offset;
                layoutParams.leftMargin = distance;
            }else {
                int distance = (int)(Util.getScreenWidth() / 2 * positionOffset) + offset;
                // Beyond page 0, half the screen width is added once per page index on top of the
                // scroll distance.
                layoutParams.leftMargin = Util.getScreenWidth() / 2 * position + distance;
            }
            imageSlider.setLayoutParams(layoutParams);
        }

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void beforeDay(MyDate myDate) {
        freshFragment(myDate.getYmd());
    }

    @Override
    public void toDay(MyDate myDate) {
        freshFragment(myDate.getYmd());
    }

    @Override
    public void afterDay(MyDate myDate) {
        freshFragment(myDate.getYmd());
    }
}
