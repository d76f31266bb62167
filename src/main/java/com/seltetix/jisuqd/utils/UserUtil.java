package com.seltetix.jisuqd.utils;

import android.text.TextUtils;

/**
 * Login state, kept as the saved token.
 */
public class UserUtil {

    public static boolean isLogin() {
        return !TextUtils.isEmpty(SPreferencesUtil.getInstance().getToken());
    }

    public static void userSignOut() {
        SPreferencesUtil.getInstance().clearAccount();
    }
}
