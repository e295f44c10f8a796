/*
 * Sends the request for the coach's period, with the coach id given by the caller.
 */
package com.rentenex.chengtong.coach.model;

import com.rentenex.chengtong.coach.utils.http.HttpRequestCallBack;
import com.rentenex.chengtong.coach.utils.http.NetClientFactory;

public class MainModel {

    public void getCoachPeriod(String coachId, HttpRequestCallBack httpRequestCallBack) {
        NetClientFactory.getClient().param("coachId", coachId).send("getCoachPeriod", httpRequestCallBack);
    }
}
