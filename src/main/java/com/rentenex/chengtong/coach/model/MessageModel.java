/*
 * Sends the request for a page of notices for one coach.
 */
package com.rentenex.chengtong.coach.model;

import com.rentenex.chengtong.coach.utils.http.HttpRequestCallBack;
import com.rentenex.chengtong.coach.utils.http.NetClientFactory;

public class MessageModel {

    public void getMessage(int page, String coachId, HttpRequestCallBack httpRequestCallBack) {
        NetClientFactory.getClient().param("coachId", coachId).param("page", page).send("getMessage", httpRequestCallBack);
    }
}
