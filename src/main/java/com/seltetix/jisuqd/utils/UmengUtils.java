/*
 * Registers the device with the Umeng push agent through the application context; the callback
 * receives the outcome of the registration.
 */
package com.seltetix.jisuqd.utils;

import com.seltetix.jisuqd.JisuqdApplication;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * Push registration.
 */
public class UmengUtils {

    public static void initUmeng(IUmengRegisterCallback callback) {
        PushAgent.getInstance(JisuqdApplication.getContext()).register(callback);
    }
}
