/*
 * Read-only detail of one customer: name, contact, age, city, payment time and method, and int
 * qualification codes. Absent ints read 0 and absent strings read null, so a 0 code cannot be told
 * from a missing one. The type overlaps with Customer but stands apart from it, so a field change
 * in one needs checking against the other.
 */
package com.seltetix.jisuqd.bean;

/**
 * 客户详情
 */
public class CustomerDetail {
    private String nickname;
    private int is_realname;
    /**
     * Kept as a string, so parse it before comparing it with other times.
     */
    private String payment_time;
    private int amount;
    private String mobile;
    private int age;
    private String city;
    private int social_insurance;
    private int housing_fund;
    private int income;
    private int income_type;
    private int credit_situation;
    /**
     * An int amount that sits beside the weilidai code; both read 0 when absent.
     */
    private int weilidai_amount;
    private int house;
    private int car;
    private int insurance_information;
    private int status;
    private String cancel_flag;
    private int weilidai;
    private int zhima;
    /**
     * Free text, unlike the int codes around it.
     */
    private String channel_source;
    private int is_lend;
    /**
     * A string, not a number, so no arithmetic works on it directly.
     */
    private String payment;

    public String getNickname() {
        return nickname;
    }

    public int getIs_realname() {
        return is_realname;
    }

    public String getPayment_time() {
        return payment_time;
    }

    public int getAmount() {
        return amount;
    }

    public String getMobile() {
        return mobile;
    }

    public int getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }

    public int getSocial_insurance() {
        return social_insurance;
    }

    public int getHousing_fund() {
        return housing_fund;
    }

    public int getIncome() {
        return income;
    }

    public int getIncome_type() {
        return income_type;
    }

    public int getCredit_situation() {
        return credit_situation;
    }

    public int getWeilidai_amount() {
        return weilidai_amount;
    }

    public int getHouse() {
        return house;
    }

    public int getCar() {
        return car;
    }

    public int getInsurance_information() {
        return insurance_information;
    }

    public int getStatus() {
        return status;
    }

    public String getCancel_flag() {
        return cancel_flag;
    }

    public int getWeilidai() {
        return weilidai;
    }

    public int getZhima() {
        return zhima;
    }

    public String getChannel_source() {
        return channel_source;
    }

    public int getIs_lend() {
        return is_lend;
    }

    public String getPayment() {
        return payment;
    }
}
