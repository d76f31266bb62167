/*
 * Contract for viewing a goods item's detail and buying it through the snatch request.
 */
package com.seltetix.jisuqd.model;

import com.lzy.okgo.callback.Callback;

import java.util.Map;

public interface IOrderDetailModel {
    void selectOrderDetail(Map<String,String> map,Callback callback);
    void snatchOrder(Map<String,String> map,Callback callback);
}
