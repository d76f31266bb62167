/*
 * Wraps a list of CMessage entries, which is null when absent.
 */
package com.seltetix.jisuqd.bean;

import java.util.List;

/**
 * 消息列表
 */
public class MessageInfo {
    private List<CMessage> list;

    public List<CMessage> getList() {
        return list;
    }
}
