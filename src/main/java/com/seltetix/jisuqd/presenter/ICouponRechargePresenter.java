package com.seltetix.jisuqd.presenter;

import java.util.Map;

/**
 * 充值优惠券列表（页面）控制层接口
 */
public interface ICouponRechargePresenter {

    /**
     * 优惠券查询
     */
    void selectCoupon(Map<String, Object> map);
}
