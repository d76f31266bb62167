package com.seltetix.jisuqd.presenter;

import java.util.Map;

/**
 * 全部客户详情（页面）控制层接口
 */
public interface ICustomerDetailPresenter {

    /**
     * 客户详情查询
     */
    void selectCustomerDetail(Map<String, String> map);

    /**
     * 退单操作
     */
    void returnOrder(Map<String, String> map);
}
