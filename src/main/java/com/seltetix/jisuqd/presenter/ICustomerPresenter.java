package com.seltetix.jisuqd.presenter;

import java.util.Map;

/**
 * 全部客户列表（页面）控制层接口
 */
public interface ICustomerPresenter {

    /**
     * 所有客户查询
     */
    void selectCustomer(Map<String, String> map);
}
