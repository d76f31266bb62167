package com.seltetix.jisuqd.presenter;

import java.util.Map;

/**
 * 登录（页面）控制层接口
 */
public interface ILoginPresenter {

    /**
     * 获取用户详情
     */
    void selectUserinfo(Map<String, Object> map);

    /**
     * 绑定设备信息
     */
    void bindDeviceToken();

    /**
     * 获取验证码
     */
    void getCode(Map<String, Object> map);

    /**
     * 登录
     */
    void login(Map<String, Object> map);
}
