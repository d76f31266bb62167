/*
 * Holds one delivery setting: an id, a status, a city, min and max bounds for amount and age, a
 * count cap, and income type and label strings. Only status and city have setters, so those two
 * are the only fields that editing code can change on an existing object.
 */
package com.seltetix.jisuqd.bean;

/**
 * 派单设置
 */
public class DeliverySetting {
    private int id;
    private int status;
    private String city;
    /**
     * Amount and age bounds come in min/max int pairs, and each reads 0 when absent.
     */
    private int min_amount;
    private int max_amount;
    private int min_age;
    private int max_age;
    private int max_count;
    private String income_type;
    private String label;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getMin_amount() {
        return min_amount;
    }

    public int getMax_amount() {
        return max_amount;
    }

    public int getMin_age() {
        return min_age;
    }

    public int getMax_age() {
        return max_age;
    }

    public int getMax_count() {
        return max_count;
    }

    public String getIncome_type() {
        return income_type;
    }

    public String getLabel() {
        return label;
    }
}
