/*
 * Contract for deposit requests: reading deposit info, submitting a deposit, and loading the
 * banner list.
 */
package com.seltetix.jisuqd.model;

import com.lzy.okgo.callback.Callback;

import java.util.Map;

public interface IRechargeModel {
    void selectRechargeInfo(Callback callback);

    void rechargeInfo(Map<String,String> map,Callback callback);

    //获取轮播图
    void getAdvertisementList(Callback callback);
}
