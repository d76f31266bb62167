package com.seltetix.jisuqd.presenter;

import java.util.Map;

/**
 * 身份证一（页面）控制层接口
 */
public interface IIDCardVerify1Presenter {

    /**
     * 用户详情查询
     */
    void selectUserinfo(Map<String, Object> map);

    /**
     * 身份证验证
     */
    void verifyIdCard(Map<String, String> map);
}
