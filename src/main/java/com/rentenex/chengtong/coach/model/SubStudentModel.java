/*
 * Sends one page of booked students for a given date and type. The coach id comes from the
 * UserEntity singleton.
 */
package com.rentenex.chengtong.coach.model;

import com.rentenex.chengtong.coach.entity.UserEntity;
import com.rentenex.chengtong.coach.utils.http.HttpRequestCallBack;
import com.rentenex.chengtong.coach.utils.http.NetClientFactory;

public class SubStudentModel {

    /**
     * type 2 待练车, 3 已练车
     */
    public void getTrainCar(int type, String date, int page, int rows, HttpRequestCallBack httpRequestCallBack) {
        // For example, type 2, page 3 and rows 10 asks for the third group of 10 pending students
        // on that date.
        NetClientFactory.getClient().param("coachId", UserEntity.getInstance().getId()).param("type", type)
                .param("date", date).param("page", page).param("rows", rows).send("getTrainCar", httpRequestCallBack);
    }
}
