/*
 * Serializable user profile that can be passed whole between screens. It covers account and
 * advanced kyc status, kyc city, organization and address, avatar, name, mobile, card number and
 * photos, signing protocol and flag, balance figures and coupon counts. Statuses and is_sign are
 * ints that read 0 when absent.
 */
package com.seltetix.jisuqd.bean;

import java.io.Serializable;

/**
 * 用户信息
 */
public class Userinfo implements Serializable {
    private int status;
    private int advanced_kyc_status;
    private String kyc_city;
    private String kyc_organization;
    private String kyc_address;
    private String avatar;
    private String fullname;
    private String mobile;
    private String card_num;
    private String card_photo1;
    private String card_photo2;
    private String card_photo3;
    private String card_photo4;
    private String card_photo5;
    /**
     * Photo fields run from 1 to 5 and then 7, with no card_photo6, so any code looping over
     * numbered photos must skip 6.
     */
    private String card_photo7;
    /**
     * A string, separate from the is_sign int flag below it.
     */
    private String sign_protocol;
    private int is_sign;
    /**
     * The balance and the three money fields after it are decimal strings, so parse them before
     * arithmetic.
     */
    private String balance;
    private String recharge_amount;
    private String gift_amount;
    private String order_total_money;
    /**
     * Coupon counts are held as strings; convert them before comparing with numbers.
     */
    private String coupon_nouse_num;
    private String coupon_expired_num;

    public int getStatus() {
        return status;
    }

    public int getAdvanced_kyc_status() {
        return advanced_kyc_status;
    }

    public String getKyc_city() {
        return kyc_city;
    }

    public String getKyc_organization() {
        return kyc_organization;
    }

    public String getKyc_address() {
        return kyc_address;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFullname() {
        return fullname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCard_num() {
        return card_num;
    }

    public String getCard_photo1() {
        return card_photo1;
    }

    public String getCard_photo2() {
        return card_photo2;
    }

    public String getCard_photo3() {
        return card_photo3;
    }

    public String getCard_photo4() {
        return card_photo4;
    }

    public String getCard_photo5() {
        return card_photo5;
    }

    public String getCard_photo7() {
        return card_photo7;
    }

    public String getSign_protocol() {
        return sign_protocol;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public String getBalance() {
        return balance;
    }

    public String getRecharge_amount() {
        return recharge_amount;
    }

    public String getGift_amount() {
        return gift_amount;
    }

    public String getOrder_total_money() {
        return order_total_money;
    }

    public String getCoupon_nouse_num() {
        return coupon_nouse_num;
    }

    public String getCoupon_expired_num() {
        return coupon_expired_num;
    }
}
