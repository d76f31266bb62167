package com.seltetix.jisuqd.presenter;

import java.util.Map;

/**
 * 消息（页面）控制层接口
 */
public interface IMessagePresenter {

    /**
     * 消息查询
     */
    void selectMessage(Map<String, String> map);

    /**
     * 已读消息
     */
    void readMessage(Map<String, String> map, int position);
}
