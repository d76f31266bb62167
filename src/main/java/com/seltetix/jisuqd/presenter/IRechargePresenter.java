package com.seltetix.jisuqd.presenter;

import java.util.Map;

/**
 * 充值（页面）控制层接口
 */
public interface IRechargePresenter {

    /**
     * 广告图片和链接
     */
    void selectAdvert();

    /**
     * 充值信息查询
     */
    void selectRechargeInfo();

    /**
     * 阿里支付信息
     */
    void alipayInfo(Map<String, String> map);

    /**
     * 微信支付信息
     */
    void wechatPayInfo(Map<String, String> map);
}
