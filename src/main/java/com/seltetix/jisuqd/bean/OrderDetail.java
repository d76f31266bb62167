/*
 * Read-only detail of one order: applicant, city, apply time, amount, term, mobile, age, int
 * qualification codes, weilidai amount, rush flag and price. It carries a good_type int that
 * HomeLoan lacks and has no id field. A screen that shows it must therefore keep the order id on
 * its own.
 */
package com.seltetix.jisuqd.bean;

/**
 * 订单详情
 */
public class OrderDetail {
    private String nickname;
    /**
     * An int code that nothing in this class interprets; it reads 0 when absent.
     */
    private int good_type;
    private String apply_time;
    private String city;
    private int amount;
    private int loan_length;
    /**
     * A string, so leading zeros or a plus sign are kept as given.
     */
    private String mobile;
    private int age;
    private int social_insurance;
    private int housing_fund;
    private int income;
    private int income_type;
    private int credit_situation;
    private int weilidai;
    private int weilidai_amount;
    private int house;
    private int car;
    private int insurance_information;
    private int is_rush;
    private int zhima;
    /**
     * A whole-number int, the same type as HomeLoan's good_price.
     */
    private int good_price;

    public String getNickname() {
        return nickname;
    }

    public int getGood_type() {
        return good_type;
    }

    public String getApply_time() {
        return apply_time;
    }

    public String getCity() {
        return city;
    }

    public int getAmount() {
        return amount;
    }

    public int getLoan_length() {
        return loan_length;
    }

    public String getMobile() {
        return mobile;
    }

    public int getAge() {
        return age;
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

    public int getWeilidai() {
        return weilidai;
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

    public int getIs_rush() {
        return is_rush;
    }

    public int getZhima() {
        return zhima;
    }

    public int getGood_price() {
        return good_price;
    }
}
