/*
 * Contract for message requests whose results all arrive through the supplied callback rather than
 * as return values.
 */
package com.seltetix.jisuqd.model;

import com.lzy.okgo.callback.Callback;

import java.util.Map;

public interface IMessageModel {
    //获取消息列表
    void selectMessage(Map<String,String> map,Callback callback);
    //阅读消息
    void readMessage(Map<String,String> map,Callback callback);
    //获取未读消息
    void selectUnreadMessageCount(Callback callback);
}
