/*
 * Read-only record of one customer in the grabbed-order list, covering identity, contact, order
 * state and many qualification fields. Most qualifications are int codes whose values nothing here
 * interprets. A missing int reads 0 and cannot be told from a real 0. Mobile, cancel_flag,
 * nickname, city and apply_time are strings and read null when absent.
 */
package com.seltetix.jisuqd.bean;

/**
 * 我的客户（已抢订单）
 */
public class Customer {
    private int id;
    private String mobile;
    private int is_lend;
    private int status;
    private int mode;
    /**
     * Kept as a string while the other state fields are ints, so compare it as text and not as a
     * number.
     */
    private String cancel_flag;
    private int gender;
    private String nickname;
    private String city;
    /**
     * A time string, not epoch milliseconds, so it must be parsed before any date math.
     */
    private String apply_time;
    /**
     * A whole-number int, so it cannot hold a fractional amount.
     */
    private int amount;
    private int loan_length;
    private int occupation;
    private int income_type;
    private int income;
    private int house;
    private int social_insurance;
    private int housing_fund;
    private int car;
    private int zhima;
    private int weilidai;
    private int insurance_information;
    private int credit_situation;

    public int getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public int getIs_lend() {
        return is_lend;
    }

    public int getStatus() {
        return status;
    }

    public int getMode() {
        return mode;
    }

    public String getCancel_flag() {
        return cancel_flag;
    }

    public int getGender() {
        return gender;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCity() {
        return city;
    }

    public String getApply_time() {
        return apply_time;
    }

    public int getAmount() {
        return amount;
    }

    public int getLoan_length() {
        return loan_length;
    }

    public int getOccupation() {
        return occupation;
    }

    public int getIncome_type() {
        return income_type;
    }

    public int getIncome() {
        return income;
    }

    public int getHouse() {
        return house;
    }

    public int getSocial_insurance() {
        return social_insurance;
    }

    public int getHousing_fund() {
        return housing_fund;
    }

    public int getCar() {
        return car;
    }

    public int getZhima() {
        return zhima;
    }

    public int getWeilidai() {
        return weilidai;
    }

    public int getInsurance_information() {
        return insurance_information;
    }

    public int getCredit_situation() {
        return credit_situation;
    }
}
