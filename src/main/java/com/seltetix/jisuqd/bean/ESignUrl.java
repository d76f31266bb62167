/*
 * Holds one signing page address string, which is null when absent.
 */
package com.seltetix.jisuqd.bean;

/**
 * e签宝签署页面地址
 */
public class ESignUrl {
    private String url;

    public String getUrl() {
        return url;
    }
}
