/*
 * Holds update flags, a description and a package link, all read-only. The flags are plain ints
 * that nothing here checks, so a missing value reads 0 and a missing string reads null.
 */
package com.seltetix.jisuqd.bean;

/**
 * 版本更新信息
 */
public class AppUpdateInfo {
    private int is_update;
    private int force_update;
    private String update_description;
    private String apk_url;

    public int getIs_update() {
        return is_update;
    }

    public int getForce_update() {
        return force_update;
    }

    public String getUpdate_description() {
        return update_description;
    }

    public String getApk_url() {
        return apk_url;
    }
}
