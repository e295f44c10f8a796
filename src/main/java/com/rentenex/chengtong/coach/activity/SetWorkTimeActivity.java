/*
 * Lets the coach set working hours for a day picked in a ChooseTimeView strip of three dates, plus
 * a default working time and an all-day close switch. Each day change from the strip reloads that
 * day's time slots through WorkTimePresenter, whose results and errors come back through the
 * SetWorkTimeView callbacks on this activity. Time pickers are SetWorkTimePopWindow instances that
 * answer through sureSelected or sureDefaultTime. The field type records which edit box opened the
 * picker, and closeType mirrors whether every slot of the day is disabled. A day reached through
 * beforeDay is shown with all editing controls disabled.
 */
package com.rentenex.chengtong.coach.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rentenex.chengtong.coach.R;
import com.rentenex.chengtong.coach.entity.DayTimesEntity;
import com.rentenex.chengtong.coach.entity.MyDate;
import com.rentenex.chengtong.coach.entity.UserEntity;
import com.rentenex.chengtong.coach.presenter.WorkTimePresenter;
import com.rentenex.chengtong.coach.utils.Util;
import com.rentenex.chengtong.coach.view.AlertView;
import com.rentenex.chengtong.coach.view.ChooseTimeView;
import com.rentenex.chengtong.coach.view.SetWorkTimePopWindow;
import com.rentenex.chengtong.coach.view.adapter.TimesAdapter;
import com.rentenex.chengtong.coach.viewinterface.SetWorkTimeView;

import java.util.ArrayList;
import java.util.List;

public class SetWorkTimeActivity extends BaseActivity implements View.OnClickListener,
        SetWorkTimeView, SetWorkTimePopWindow.SetWorkTimeListener, ChooseTimeView.ChooseTimeListener{
    @ViewInject(R.id.image_but_back)
    private ImageButton imageButBack;
    @ViewInject(R.id.listview_content)
    private ListView listViewContent;
    @ViewInject(R.id.text_default_time)
    private TextView textDefaultTime;
    @ViewInject(R.id.text_close_day)
    private TextView textCloseDay;
    @ViewInject(R.id.edit_shang_work)
    private EditText editShangWork;
    @ViewInject(R.id.edit_xia_work)
    private EditText editXiaWork;
    @ViewInject(R.id.listView_time)
    private ListView listViewTime;
    @ViewInject(R.id.text_title)
    private TextView textTitle;
    @ViewInject(R.id.chooseTime_date)
    private ChooseTimeView chooseTimeView;
    private WorkTimePresenter workTimePresenter = new WorkTimePresenter();
    /**
     * Set before a start or end picker is shown, and read again in sureSelected and setWorkTime.
     * The default-time picker leaves it unchanged.
     */
    private int type;//1 上班时间  2 下班时间
    /**
     * Sent unchanged to setCloseDay. It flips only after setCloseDaySuccess, or is recomputed from
     * the slots in getDayTime.
     */
    private int closeType;//0 点击关闭全天时间  1 点击开启全天时间

    /**
     * Replaced by a new instance on every picker click, so the dismiss calls act on the most
     * recently opened picker.
     */
    private SetWorkTimePopWindow setWorkTimePopWindow;
    /**
     * Last picked start and end times of the selected day, cleared when another day is picked. A
     * request is sent only once both hold a value.
     */
    private String shangTime;
    private String xiaTime;
    private List<MyDate> listDate;
    private TimesAdapter timesAdapter;
    /**
     * Slots of the selected day. getDayTime replaces this only when the presenter returns a
     * non-empty list, so an empty reply leaves the previous slots in place.
     */
    private List<DayTimesEntity> listData = new ArrayList<>();
    /**
     * Date whose slots are shown. It starts as the middle date in initData, and both the close-day
     * click and sureSelected read its ymd.
     */
    private MyDate selectMyDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_work_date);
        ViewUtils.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initUI() {
        imageButBack.setOnClickListener(this);
        textTitle.setText("设置工作时间");
        textDefaultTime.setOnClickListener(this);
        textCloseDay.setOnClickListener(this);
        editShangWork.setOnClickListener(this);
        editXiaWork.setOnClickListener(this);
        timesAdapter = new TimesAdapter(this, listData);
        listViewTime.setAdapter(timesAdapter);
        chooseTimeView.setChooseTimeListener(this);
    }

    @Override
    public void initData() {
        listDate = chooseTimeView.getListDate();
        // Only a strip of exactly three dates is handled, and the middle one, index 1, is loaded
        // first.
        if (listDate != null && listDate.size() == 3){
            selectMyDate = listDate.get(1);
            workTimePresenter.getDayTimeList(listDate.get(1).getYmd(), this, this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_but_back:
                finish();
                break;
            case R.id.edit_shang_work:
                // Mode 2 is used for the single start and end pickers, and mode 1 for the
                // default-time picker below. Each picker offers times across the whole day, 00:00
                // to 24:00.
                setWorkTimePopWindow = new SetWorkTimePopWindow(this, this , 2);
                setWorkTimePopWindow.setData(workTimePresenter.getChooseTime("00:00", "24:00"));
                // Set before show so that sureSelected knows which box the picked time belongs to.
                type = 1;
                setWorkTimePopWindow.show(imageButBack);
                break;
            case R.id.edit_xia_work:
                setWorkTimePopWindow = new SetWorkTimePopWindow(this, this , 2);
                setWorkTimePopWindow.setData(workTimePresenter.getChooseTime("00:00", "24:00"));
                type = 2;
                setWorkTimePopWindow.show(imageButBack);
                break;
            case R.id.text_default_time:
                setWorkTimePopWindow = new SetWorkTimePopWindow(this, this , 1);
                setWorkTimePopWindow.setData(workTimePresenter.getChooseTime("00:00", "24:00"));
                setWorkTimePopWindow.show(imageButBack);
                break;
            case R.id.text_close_day:
                workTimePresenter.setCloseDay(closeType, selectMyDate.getYmd(), this, this);
                break;
        }
    }

    /**
     * Switches every editing control at once. The adapter is told as well, so slot taps follow the
     * same rule.
     */
    private void setClickAble(boolean isClick){
        textDefaultTime.setClickable(isClick);
        textCloseDay.setClickable(isClick);
        timesAdapter.setClickAble(isClick);
        editXiaWork.setEnabled(isClick);
        editShangWork.setEnabled(isClick);
    }

    @Override
    public void setDefaultTimeSuccess(Object object) {
        AlertView.showToast(object + "");
        setWorkTimePopWindow.dismiss();
    }

    @Override
    public void setCloseDaySuccess(Object object) {
        AlertView.showToast(object + "");
        // closeType and the slots flip only when slots are loaded. For example, closeType 0
        // becomes 1, every slot is marked disabled, and the button then offers to reopen the whole
        // day.
        if (listData != null && listData.size() != 0){
            if (closeType == 1){
                closeType = 0;
                for (DayTimesEntity dayTimesEntity : listData){
                    dayTimesEntity.setDisabled(false);
                }
                textCloseDay.setText("关闭全天时间");
            }else {
                closeType = 1;
                for (DayTimesEntity dayTimesEntity : listData){
                    dayTimesEntity.setDisabled(true);
                }
                textCloseDay.setText("开启全天时间");
            }
            // Any selection held by the adapter is dropped, since every slot has just changed
            // state.
            timesAdapter.isSelectedMap.clear();
            timesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getDayTime(List<DayTimesEntity> list){
        if (list != null && list.size() != 0){
            listData = list;
            timesAdapter.setData(list);
            timesAdapter.notifyDataSetChanged();
            // The two boxes show the span from the first slot's start to the last slot's end.
            editShangWork.setText(listData.get(0).getStartStr());
            editXiaWork.setText(listData.get(listData.size() - 1).getEndStr());

            // Collects only the disabled flags, so the day counts as closed only when every slot
            // is disabled. For example, 8 of 8 disabled gives closeType 1, while 7 of 8 gives 0.
            List<Boolean> booleanList = new ArrayList<>();
            for (DayTimesEntity dayTimesEntity :
                     list) {
                boolean disable = dayTimesEntity.getDisabled();
                if (disable) {
                    booleanList.add(disable);
                }
            }
            if (booleanList.size() == listData.size()) {
                closeType = 1;
                textCloseDay.setText("开启全天时间");
            }else{
                closeType = 0;
                textCloseDay.setText("关闭全天时间");
            }
        }
    }

    @Override
    public void openOrCloseSuccess(Object object) {

    }

    @Override
    public void setWorkTime(Object object) {
        // Only the box that matches the last picker is refreshed here; the other box was filled
        // when its own time was picked or when the slots loaded.
        if (type == 1){
            editShangWork.setText(shangTime);
        }else {
            editXiaWork.setText(xiaTime);
        }
        AlertView.showToast(object + "");

    }

    @Override
    public void onError(Object object) {
        AlertView.showToast(object + "");
    }

    @Override
    public void sureSelected(String selectTime) {
        if (type == 1){
            shangTime = selectTime;
        }else {
            xiaTime = selectTime;
        }
        // Sends a request only once both times hold a value. For example, picking start 08:00
        // first only fills the start box. Picking end 18:00 afterwards sends 08:00 to 18:00 for
        // the selected day.
        if (!Util.isNull(shangTime) && !Util.isNull(xiaTime)){
            workTimePresenter.setWorkTime(shangTime, xiaTime, selectMyDate.getYmd(), this, this);
        }else if (type == 1){
            editShangWork.setText(shangTime);
        }else {
            editXiaWork.setText(xiaTime);
        }
        // Dismissed in every branch, whether or not a request was sent.
        setWorkTimePopWindow.dismiss();
    }

    @Override
    public void sureDefaultTime(String startTime, String endTime) {
        // Default times are sent with the user id from the singleton, not a date. The picker is
        // dismissed only in setDefaultTimeSuccess, so it stays open after an error.
        workTimePresenter.setDefaultWorkTime(UserEntity.getInstance().getId(), startTime, endTime, this, this);
    }

    @Override
    public void beforeDay(MyDate myDate) {
        selectMyDate = myDate;
        // Clears both picked times so that a time picked on the previous day is not paired with
        // one picked on this day.
        shangTime = xiaTime = null;
        workTimePresenter.getDayTimeList(myDate.getYmd(), this, this);
        // The reload is requested first, and then every editing control is disabled for this day.
        setClickAble(false);
    }

    @Override
    public void toDay(MyDate myDate) {
        selectMyDate = myDate;
        workTimePresenter.getDayTimeList(myDate.getYmd(), this, this);
        setClickAble(true);
    }

    @Override
    public void afterDay(MyDate myDate) {
        selectMyDate = myDate;
        shangTime = xiaTime = null;
        workTimePresenter.getDayTimeList(myDate.getYmd(), this, this);
        setClickAble(true);
    }
}
