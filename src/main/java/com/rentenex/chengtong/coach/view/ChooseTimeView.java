/*
 * Date picker strip showing the three entries from WorkTimeModel.getThreeDay. Tapping the left or
 * right cell notifies the listener with that cell's date and then recentres the window on it; the
 * middle cell only notifies. refreshTime writes the three labels and shows the today marker when
 * the middle date is the current day. listDate holds the current window and is replaced, not
 * edited, on each move.
 */
package com.rentenex.chengtong.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentenex.chengtong.coach.R;
import com.rentenex.chengtong.coach.entity.MyDate;
import com.rentenex.chengtong.coach.model.WorkTimeModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 选择时间控件
 */
public class ChooseTimeView extends LinearLayout implements View.OnClickListener{
    private View contentView;

    private LinearLayout linearDayBefore,linearToday,linearTommorrow;
    private TextView textDayBefore,textToday,textTommorrow,textTodayCharacters;
    private SimpleDateFormat dateFm = new SimpleDateFormat(
            "yyyy-MM-dd");
    private ChooseTimeListener chooseTimeListener;
    private WorkTimeModel workTimeModel;

    /**
     * Indices 0, 1 and 2 back the left, middle and right cells; every click and refresh reads them
     * by position, so the list must hold at least three items.
     */
    private List<MyDate> listDate;

    public ChooseTimeView(Context context) {
        super(context);
        initView(context);
    }

    public ChooseTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChooseTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from every constructor; the window starts from getThreeDay of the current date.
     */
    public void initView(Context context) {

        workTimeModel=new WorkTimeModel();
        listDate=workTimeModel.getThreeDay(new Date());
        contentView = LayoutInflater.from(context).inflate(R.layout.choose_time, null);
        this.addView(contentView);
        contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));

        linearDayBefore= (LinearLayout)contentView.findViewById(R.id.linear_day_before);
        linearToday= (LinearLayout)contentView.findViewById(R.id.linear_today);
        linearTommorrow= (LinearLayout)contentView.findViewById(R.id.linear_tommorrow);
        textTodayCharacters=(TextView)contentView.findViewById(R.id.text_today_characters);

        linearDayBefore.setOnClickListener(this);
        linearToday.setOnClickListener(this);
        linearTommorrow.setOnClickListener(this);
        textDayBefore=(TextView)contentView.findViewById(R.id.text_day_before);
        textToday=(TextView)contentView.findViewById(R.id.text_today);
        textTommorrow=(TextView)contentView.findViewById(R.id.text_tommorrow);
        refreshTime(listDate);
    }

    public void setChooseTimeListener(ChooseTimeListener chooseTimeListener){
        this.chooseTimeListener=chooseTimeListener;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case  R.id.linear_day_before:

                // The listener must be set before any tap, and it receives the left date before
                // the window moves.
                chooseTimeListener.beforeDay(listDate.get(0));

                String yesterday,beforeDay;
                Calendar cal = Calendar.getInstance();
                try {
                    cal.setTime(new Date());
                }catch (Exception e){
                    e.printStackTrace();
                }
                cal.add(Calendar.DAY_OF_YEAR, -1);
                 yesterday=dateFm.format(cal.getTime());
                 // Dates are compared as yyyy-MM-dd strings, so the time of day does not matter.
                 beforeDay=dateFm.format(listDate.get(0).getDate());

                // 最早只能往前翻到昨天
                if(!yesterday.equals(beforeDay)){
                    // Example: if the left cell already shows yesterday's date, the window stays
                    // where it is; otherwise it is rebuilt around the old left date.
                    listDate=workTimeModel.getThreeDay(listDate.get(0).getDate());
                }
                refreshTime(listDate);
                break;

            case  R.id.linear_today:

                chooseTimeListener.toDay(listDate.get(1));
                break;

            case  R.id.linear_tommorrow:

                chooseTimeListener.afterDay(listDate.get(2));
                // There is no limit on moving forward; each tap rebuilds the window from the right
                // date.
                listDate=workTimeModel.getThreeDay(listDate.get(2).getDate());
                refreshTime(listDate);
                break;
        }
    }
    private void refreshTime(List<MyDate> listDate){

        textDayBefore.setText(listDate.get(0).getDateStr());
        textToday.setText(listDate.get(1).getDateStr());
        textTommorrow.setText(listDate.get(2).getDateStr());

        String nowDate,day;

        Calendar cal = Calendar.getInstance();
        try {
        cal.setTime(new Date());
        }catch (Exception e){
        e.printStackTrace();
        }
        cal.add(Calendar.DAY_OF_YEAR, 0);
        nowDate=dateFm.format(cal.getTime());
        day=dateFm.format(listDate.get(1).getDate());

    // The today marker is visible only when the middle cell holds today's date, and hidden
    // otherwise.
    if(nowDate.equals(day)){
        textTodayCharacters.setVisibility(VISIBLE);
    }else {
        textTodayCharacters.setVisibility(GONE);
    }
    }

    public interface ChooseTimeListener{
        public void beforeDay(MyDate myDate);
        public void toDay(MyDate myDate);
        public void afterDay(MyDate myDate);
    }

    /**
     * 获取日期
     * @return
     */
    public List<MyDate> getListDate(){
        // Returns the current list object; the next move points the field at a new list, so a held
        // reference keeps the old window.
        return listDate;
    }

}
