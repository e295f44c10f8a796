/*
 * Wraps one Date for the date strip and formats it two ways.
 */
package com.rentenex.chengtong.coach.entity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期条中的一天
 */
public class MyDate {
    private Date date;

    public MyDate(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    public String getYmd() {
        // A new formatter is made on each call, so nothing is shared between calls. Example
        // output: "2024-01-05" style.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public String getDateStr() {
        // Month and day with the Chinese month and day marks.
        return new SimpleDateFormat("MM月dd日").format(date);
    }
}
