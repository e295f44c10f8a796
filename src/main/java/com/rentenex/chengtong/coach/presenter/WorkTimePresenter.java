/*
 * Drives the coach work-time screen: default working hours, closing a day, listing one day's time
 * slots, opening or closing a time range, and setting hours for a given time. Network calls go
 * through WorkTimeModel with a HttpRequestCallBack and report to a SetWorkTimeView. Success goes
 * to a view method specific to each action, and every failure goes to onError. setDefaultWorkTime
 * and setWorkTime check the hours locally first and send no request when the check fails.
 * getThreeDay and getChooseTime just return the model's local results.
 */
package com.rentenex.chengtong.coach.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.rentenex.chengtong.coach.entity.DayTimesEntity;
import com.rentenex.chengtong.coach.entity.HttpClientEntity;
import com.rentenex.chengtong.coach.entity.MyDate;
import com.rentenex.chengtong.coach.model.WorkTimeModel;
import com.rentenex.chengtong.coach.utils.JsonAnalysis;
import com.rentenex.chengtong.coach.utils.http.HttpRequestCallBack;
import com.rentenex.chengtong.coach.viewinterface.SetWorkTimeView;

import java.util.List;

public class WorkTimePresenter {
    private WorkTimeModel workTimeModel;

    public WorkTimePresenter() {
        workTimeModel = new WorkTimeModel();
    }

    public List<MyDate> getThreeDay() {
        return workTimeModel.getThreeDay();
    }

    /**
     * Times are expected as colon-separated strings, and only the text before the first colon is
     * parsed. A non-numeric hour throws NumberFormatException before any view callback runs.
     */
    public void setDefaultWorkTime(String coachId, String startTime, String endTime, Context context, final SetWorkTimeView setWorkTimeView) {
        String[] startTimes = startTime.split(":");
        String[] endTimes = endTime.split(":");
        int startHour = Integer.parseInt(startTimes[0]);
        int endHour = Integer.parseInt(endTimes[0]);
        // Only hours are compared, so equal hours are rejected even when the minutes differ.
        // "09:00" to "09:45" gives 9 >= 9 and reports the error, while "09:50" to "10:00" passes
        // because 9 < 10. The message says the off-duty time must be later than the on-duty time.
        if (startHour >= endHour) {
            setWorkTimeView.onError("下班时间必须大于上班时间");
        } else {
            workTimeModel.setDefualtWorkTime(coachId, startTime, endTime, new HttpRequestCallBack(true, context) {
                @Override
                public void requestSuccess(HttpClientEntity hce) {
                    super.requestSuccess(hce);
                    setWorkTimeView.setDefaultTimeSuccess(hce.getMsg());
                }

                @Override
                public void requestError(HttpClientEntity hce) {
                    super.requestError(hce);
                    setWorkTimeView.onError(hce.getMsg());
                }
            });
        }
    }

    public void setCloseDay(int type, String date, Context context, final SetWorkTimeView setWorkTimeView) {
        workTimeModel.setCloseTime(type, date, new HttpRequestCallBack(true, context) {
            @Override
            public void requestSuccess(HttpClientEntity hce) {
                super.requestSuccess(hce);
                setWorkTimeView.setCloseDaySuccess(hce.getMsg());
            }

            @Override
            public void requestError(HttpClientEntity hce) {
                super.requestError(hce);
                setWorkTimeView.onError(hce.getMsg());
            }
        });
    }

    public void getDayTimeList(String date, Context context, final SetWorkTimeView setWorkTimeView) {
        workTimeModel.getDayTimeList(date, new HttpRequestCallBack(true, context) {
            @Override
            public void requestSuccess(HttpClientEntity hce) {
                super.requestSuccess(hce);
                // Unlike the message and student lists, the whole response text is handed to
                // analysisJson with the key "data", without unwrapping it first.
                List<DayTimesEntity> list = JsonAnalysis.analysisJson(hce.getResponseInfo().result + "", new TypeToken<List<DayTimesEntity>>() {
                }.getType(), "data");
                setWorkTimeView.getDayTime(list);
            }

            @Override
            public void requestError(HttpClientEntity hce) {
                super.requestError(hce);
                setWorkTimeView.onError(hce.getMsg());
            }
        });
    }

    /**
     * The type value is passed to the model unchanged. The view gets openOrCloseSuccess with the
     * server message whichever way the range is switched.
     */
    public void openOrCloseTimes(int type, String startTime, String endTime, Context context, final SetWorkTimeView setWorkTimeView) {
        workTimeModel.openOrCloseTimes(type, startTime, endTime, new HttpRequestCallBack(true, context) {
            @Override
            public void requestSuccess(HttpClientEntity hce) {
                super.requestSuccess(hce);
                setWorkTimeView.openOrCloseSuccess(hce.getMsg());
            }

            @Override
            public void requestError(HttpClientEntity hce) {
                super.requestError(hce);
                setWorkTimeView.onError(hce.getMsg());
            }
        });
    }

    public List<String> getChooseTime(String startTime, String endTime) {
        return workTimeModel.getChooseTime(startTime, endTime);
    }

    /**
     * Applies the same hour-only check as setDefaultWorkTime, then sends startTime, endTime and
     * time without a coach id. Success is reported through setWorkTime on the view.
     */
    public void setWorkTime(String startTime, String endTime, String time, Context context, final SetWorkTimeView setWorkTimeView) {
        String[] startTimes = startTime.split(":");
        String[] endTimes = endTime.split(":");
        int startHour = Integer.parseInt(startTimes[0]);
        int endHour = Integer.parseInt(endTimes[0]);
        if (startHour >= endHour) {
            setWorkTimeView.onError("下班时间必须大于上班时间");
        } else {
            workTimeModel.setWorkTime(startTime, endTime, time, new HttpRequestCallBack(true, context) {
                @Override
                public void requestSuccess(HttpClientEntity hce) {
                    super.requestSuccess(hce);
                    setWorkTimeView.setWorkTime(hce.getMsg());
                }

                @Override
                public void requestError(HttpClientEntity hce) {
                    super.requestError(hce);
                    setWorkTimeView.onError(hce.getMsg());
                }
            });
        }
    }
}
