/*
 * Wraps a list of TransitionRecord entries, which is null when absent.
 */
package com.seltetix.jisuqd.bean;

import java.util.List;

/**
 * 流水记录列表
 */
public class TransitionInfo {
    private List<TransitionRecord> list;

    public List<TransitionRecord> getList() {
        return list;
    }
}
