package com.seltetix.jisuqd.presenter;

import java.util.Map;

/**
 * 订单详情（页面）控制层接口
 */
public interface IOrderDetailPresenter {

    /**
     * 获取用户详情
     */
    void selectUserinfo(Map<String, Object> map);

    /**
     * 订单—详情
     */
    void selectOrderDetail(Map<String, String> map);

    /**
     * 优惠券查询
     */
    void selectCoupon(Map<String, Object> map);

    /**
     * 抢单接口
     */
    void snatchOrder(Map<String, String> map);
}
