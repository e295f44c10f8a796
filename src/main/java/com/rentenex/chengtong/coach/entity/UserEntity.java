/*
 * Holds the logged-in coach as one shared instance. The private constructor means getInstance is
 * the only way to reach it. Requests read getId, MyCenterModel writes account and pwd to disk and
 * reads them back, and getLocalAccountAndPwd overwrites those two fields on this same instance.
 */
package com.rentenex.chengtong.coach.entity;

/**
 * 当前登录的教练
 */
public class UserEntity {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final UserEntity instance = new UserEntity();
    /**
     * Sent as coachId by the requests that read it from here.
     */
    private String id;
    private String name;
    private String photo;
    private String score;
    private String account;
    /**
     * Stored in the "user" preferences by MyCenterModel.saveUserLocal.
     */
    private String pwd;

    private UserEntity() {
    }

    public static UserEntity getInstance() {
        return instance;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
