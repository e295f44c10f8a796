/*
 * Read-only notice: a title, a creation date string and content.
 */
package com.rentenex.chengtong.coach.entity;

/**
 * 通知
 */
public class MessageEntity {
    private String title;
    private String createDate;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getContent() {
        return content;
    }
}
