/*
 * Groups a general banner list, one advert and three page-specific lists, all made of HomeBanner.
 * Any of these fields is null when the response leaves it out.
 */
package com.seltetix.jisuqd.bean;

import java.util.List;

/**
 * 首页、我的、充值页的广告列表
 */
public class HomeBannerInfo {
    private List<HomeBanner> list;
    /**
     * A single item rather than a list, unlike every other field here.
     */
    private HomeBanner adinfo;
    private List<HomeBanner> home_list;
    private List<HomeBanner> customer_list;
    private List<HomeBanner> recharge_list;

    public List<HomeBanner> getList() {
        return list;
    }

    public HomeBanner getAdinfo() {
        return adinfo;
    }

    public List<HomeBanner> getHome_list() {
        return home_list;
    }

    public List<HomeBanner> getCustomer_list() {
        return customer_list;
    }

    public List<HomeBanner> getRecharge_list() {
        return recharge_list;
    }
}
