package com.seltetix.jisuqd.presenter;

import java.util.Map;

/**
 * 首页（页面）控制层接口
 */
public interface IHomePresenter {

    /**
     * 广告区域商品图片和链接
     */
    void selectHomeBanner();

    /**
     * 四个功能 Icon
     */
    void selectFourIcon();

    /**
     * 查询常用贷款列表
     */
    void selectLoanList(Map<String, String> map);

    /**
     * 订单导航列表查询
     */
    void getOrderNavList();
}
