/*
 * Builds the dates and hour lists for the work-time screens and sends the requests that change
 * working hours. Most requests start from coachClient, which already carries the logged-in coach's
 * id. setDefualtWorkTime takes the id from its caller instead.
 */
package com.rentenex.chengtong.coach.model;

import com.rentenex.chengtong.coach.entity.MyDate;
import com.rentenex.chengtong.coach.entity.UserEntity;
import com.rentenex.chengtong.coach.utils.http.HttpRequestCallBack;
import com.rentenex.chengtong.coach.utils.http.NetClient;
import com.rentenex.chengtong.coach.utils.http.NetClientFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WorkTimeModel {

    /**
     * Returns a new client each call, with coachId already set from the UserEntity singleton.
     */
    private NetClient coachClient() {
        return NetClientFactory.getClient().param("coachId", UserEntity.getInstance().getId());
    }

    public List<MyDate> getThreeDay() {
        // Centres the three days on the current moment.
        return getThreeDay(new Date());
    }

    /**
     * 前一天, 当天, 后一天
     */
    public List<MyDate> getThreeDay(Date date) {
        List<MyDate> list = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Moves back one day, then adds three days one by one. Calendar handles month and year
        // rollover, so a 1st of the month gives the last day of the previous month first. The time
        // of day is kept.
        cal.add(Calendar.DAY_OF_YEAR, -1);
        for (int i = 0; i < 3; i++) {
            list.add(new MyDate(cal.getTime()));
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }
        return list;
    }

    /**
     * 从开始到结束的每个整点, "HH:mm"
     */
    public List<String> getChooseTime(String startTime, String endTime) {
        List<String> list = new ArrayList<>();
        // Only the hour before ":" counts, and minutes are ignored. For example, "08:30" to
        // "11:00" gives 08:00, 09:00, 10:00 and 11:00. The end hour is included. If start is after
        // end, the list is empty.
        int end = Integer.parseInt(endTime.split(":")[0]);
        for (int hour = Integer.parseInt(startTime.split(":")[0]); hour <= end; hour++) {
            list.add(String.format("%02d:00", hour));
        }
        return list;
    }

    /**
     * The coach id is passed in here instead of coming from the singleton.
     */
    public void setDefualtWorkTime(String coachId, String startTime, String endTime, HttpRequestCallBack httpRequestCallBack) {
        NetClientFactory.getClient().param("coachId", coachId).param("startTime", startTime).param("endTime", endTime)
                .send("setDefaultWorkTime", httpRequestCallBack);
    }

    /**
     * type 0 关闭全天, 1 开启全天
     */
    public void setCloseTime(int type, String date, HttpRequestCallBack httpRequestCallBack) {
        coachClient().param("type", type).param("date", date).send("setCloseTime", httpRequestCallBack);
    }

    public void getDayTimeList(String date, HttpRequestCallBack httpRequestCallBack) {
        coachClient().param("date", date).send("getDayTimeList", httpRequestCallBack);
    }

    /**
     * type 1 开启时间段, 0 关闭
     */
    public void openOrCloseTimes(int type, String startTime, String endTime, HttpRequestCallBack httpRequestCallBack) {
        coachClient().param("type", type).param("startTime", startTime).param("endTime", endTime)
                .send("openOrCloseTimes", httpRequestCallBack);
    }

    /**
     * Sends the start and end time together with the extra time value.
     */
    public void setWorkTime(String startTime, String endTime, String time, HttpRequestCallBack httpRequestCallBack) {
        coachClient().param("startTime", startTime).param("endTime", endTime).param("time", time)
                .send("setWorkTime", httpRequestCallBack);
    }
}
