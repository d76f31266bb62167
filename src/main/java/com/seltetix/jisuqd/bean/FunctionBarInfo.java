/*
 * Wraps a list of HomeBanner entries under data, which is null if absent.
 */
package com.seltetix.jisuqd.bean;

import java.util.List;

/**
 * 首页功能入口列表
 */
public class FunctionBarInfo {
    private List<HomeBanner> data;

    public List<HomeBanner> getData() {
        return data;
    }
}
