/*
 * Contract for the customer's goods: listing them, reading one item's detail, returning an item,
 * and loading the banner list.
 */
package com.seltetix.jisuqd.model;

import com.lzy.okgo.callback.Callback;

import java.util.Map;

public interface ICustomerModel {
    void selectCustomer(Map<String, String> map, Callback callback);
    //租赁中-详情
    void selectCustomerDetail(Map<String, String> map,Callback callback);
    //租赁中-退货
    void returnOrder(Map<String, String> map, Callback callback);

    //获取轮播图
    void getAdvertisementList(Callback callback);
}
