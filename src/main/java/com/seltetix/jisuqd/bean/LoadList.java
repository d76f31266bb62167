/*
 * Wraps the grab-list orders; the list is null when absent.
 */
package com.seltetix.jisuqd.bean;

import java.util.List;

/**
 * 抢单列表
 */
public class LoadList {
    private List<HomeLoan> list;

    public List<HomeLoan> getList() {
        return list;
    }
}
