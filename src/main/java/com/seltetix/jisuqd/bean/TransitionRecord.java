/*
 * One record with an id, title, amount string, int type and creation time string.
 */
package com.seltetix.jisuqd.bean;

/**
 * 流水记录（type 1 充值，0 消费）
 */
public class TransitionRecord {
    private int id;
    private String title;
    private String amount;
    /**
     * A missing type reads 0, the same value as a real spending record.
     */
    private int type;
    private String created_at;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public int getType() {
        return type;
    }

    public String getCreated_at() {
        return created_at;
    }
}
