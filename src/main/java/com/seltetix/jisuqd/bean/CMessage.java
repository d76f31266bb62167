/*
 * Holds one message's id, type, action and action data, title, content, creation time string and
 * status, all exposed through getters.
 */
package com.seltetix.jisuqd.bean;

/**
 * 消息
 */
public class CMessage {
    private int id;
    private int type;
    private String action;
    private String action_data;
    private String title;
    private String content;
    private String created_at;
    private int status;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public String getAction_data() {
        return action_data;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getStatus() {
        return status;
    }

    /**
     * This is the class's only setter, so status is the one field callers can change in place
     * without fetching the message again.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
