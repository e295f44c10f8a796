/*
 * Callbacks for work-time requests: one success method per request kind, one that delivers a day's
 * time slots, and a shared error callback.
 */
package com.rentenex.chengtong.coach.viewinterface;

import com.rentenex.chengtong.coach.entity.DayTimesEntity;

import java.util.List;

public interface SetWorkTimeView {
    void setDefaultTimeSuccess(Object object);

    void setCloseDaySuccess(Object object);

    void getDayTime(List<DayTimesEntity> list);

    void openOrCloseSuccess(Object object);

    void setWorkTime(Object object);

    void onError(Object object);
}
