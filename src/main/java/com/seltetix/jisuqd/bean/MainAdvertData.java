/*
 * Wraps one popup advert HomeBanner under info, which is null if absent.
 */
package com.seltetix.jisuqd.bean;

/**
 * 首页弹窗广告
 */
public class MainAdvertData {
    private HomeBanner info;

    public HomeBanner getInfo() {
        return info;
    }
}
