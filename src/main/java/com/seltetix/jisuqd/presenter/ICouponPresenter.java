package com.seltetix.jisuqd.presenter;

import java.util.Map;

/**
 * 我的优惠券（页面）控制层接口
 */
public interface ICouponPresenter {

    /**
     * 优惠券查询
     */
    void selectCoupon(Map<String, Object> map);
}
