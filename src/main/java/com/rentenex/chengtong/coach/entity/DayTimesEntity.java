/*
 * Holds one time slot of a day, with display strings and full date-time bounds.
 */
package com.rentenex.chengtong.coach.entity;

/**
 * 一天中的一个时间段, startDate/endDate 为 "yyyy-MM-dd HH:mm"
 */
public class DayTimesEntity {
    private String startStr;
    private String endStr;
    private String startDate;
    private String endDate;
    /**
     * The only field with a setter, so it is the only one code here can change once the object is
     * built.
     */
    private boolean disabled;

    public String getStartStr() {
        return startStr;
    }

    public String getEndStr() {
        return endStr;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean getDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
