/*
 * Holds a result code int and a message string; the code reads 0 when absent.
 */
package com.seltetix.jisuqd.bean;

/**
 * 身份证二要素核验结果
 */
public class VerifyIdCard {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
