/*
 * Generic envelope whose getters expose a success flag, an error code and message, and a payload
 * of type T. The payload stays null when it is absent, so check it before use.
 */
package com.seltetix.jisuqd.bean;

/**
 * 接口返回数据的公共外层（succeed、error_code、error_message、data）
 */
public class BaseData<T> {
    private boolean succeed;
    private int error_code;
    private String error_message;
    private T data;

    public boolean isSucceed() {
        return succeed;
    }

    public int getError_code() {
        return error_code;
    }

    public String getError_message() {
        return error_message;
    }

    public T getData() {
        return data;
    }
}
