// Stands in for Umeng push's IUmengRegisterCallback (push server can't be had): a small
// replacement written from the app's calls.
package com.umeng.message;

/**
 * Answer to PushAgent.register.
 */
public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
