/*
 * Holds one unread count int, which reads 0 when absent.
 */
package com.seltetix.jisuqd.bean;

/**
 * 未读消息数
 */
public class MessageUnreadCount {
    private int count;

    public int getCount() {
        return count;
    }
}
