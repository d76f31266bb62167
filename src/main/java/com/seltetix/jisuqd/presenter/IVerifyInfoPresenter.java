package com.seltetix.jisuqd.presenter;

import java.util.Map;

/**
 * 查看资质（页面）控制层接口
 */
public interface IVerifyInfoPresenter {

    /**
     * 用户详情查询
     */
    void selectUserinfo(Map<String, Object> map);
}
