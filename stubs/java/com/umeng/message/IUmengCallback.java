// Stands in for Umeng push's IUmengCallback (push server can't be had): a small replacement
// written from the app's calls.
package com.umeng.message;

/**
 * Answer to PushAgent.disable.
 */
public interface IUmengCallback {

    void onSuccess();

    void onFailure(String s, String s1);
}
