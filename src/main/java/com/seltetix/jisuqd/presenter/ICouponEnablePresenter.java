package com.seltetix.jisuqd.presenter;

import java.util.Map;

/**
 * 可用优惠券（页面）控制层接口
 */
public interface ICouponEnablePresenter {

    /**
     * 优惠券查询
     */
    void selectCoupon(Map<String, Object> map);
}
