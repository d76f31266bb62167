/*
 * Holds a balance string and a list of recharge tiers. Each Price has an int id plus money and
 * gift as strings, so parse them before doing arithmetic.
 */
package com.seltetix.jisuqd.bean;

import java.util.List;

/**
 * 充值页信息（余额及充值档位）
 */
public class RechargeInfo {
    private String balance;
    private List<Price> price_list;

    public String getBalance() {
        return balance;
    }

    public List<Price> getPrice_list() {
        return price_list;
    }

    /**
     * 充值档位（money 元，gift 赠送极豆）
     */
    public static class Price {
        /**
         * The tier's int id, which reads 0 when absent.
         */
        private int id;
        private String money;
        private String gift;

        public int getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public String getGift() {
            return gift;
        }
    }
}
