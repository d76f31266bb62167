/*
 * Generic wrapper that keeps its own inner code and message around a payload T, separate from
 * BaseData's outer error fields.
 */
package com.seltetix.jisuqd.bean;

/**
 * 带内层状态码的数据包装（e签宝签署地址）
 */
public class DataInfo<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
