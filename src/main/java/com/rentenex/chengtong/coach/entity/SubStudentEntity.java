/*
 * Read-only booked student. TrainCarFragment copies its three fields into one list row.
 */
package com.rentenex.chengtong.coach.entity;

/**
 * 预约的学员
 */
public class SubStudentEntity {
    private String name;
    private String phone;
    private String time;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getTime() {
        return time;
    }
}
