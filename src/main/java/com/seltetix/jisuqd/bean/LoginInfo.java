/*
 * Login outcome: a result flag, a jwt token string, an int user id and the mobile. The result flag
 * reads false when absent.
 */
package com.seltetix.jisuqd.bean;

/**
 * 登录结果
 */
public class LoginInfo {
    private boolean result;
    private String jwt;
    private int user_id;
    private String mobile;

    public boolean isResult() {
        return result;
    }

    public String getJwt() {
        return jwt;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getMobile() {
        return mobile;
    }
}
