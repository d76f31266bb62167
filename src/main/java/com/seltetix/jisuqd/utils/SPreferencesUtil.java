/*
 * Stores the login token, uid, phone number, verification status and city, and the agreement flag
 * in one private SharedPreferences file named by NAME. Every getter and setter goes through
 * preferences(), mostly by way of getString, putString, getInt and putInt. The singleton keeps no
 * values of its own, so each call reads or writes the file directly. Writes use apply(), which
 * changes the in-memory values at once and saves to disk in the background.
 */
package com.seltetix.jisuqd.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.seltetix.jisuqd.JisuqdApplication;

/**
 * The app's saved settings and login state, in one SharedPreferences file.
 */
public class SPreferencesUtil {

    private static final String NAME = "jisuqd";
    private static SPreferencesUtil sInstance;

    private SPreferencesUtil() {
    }

    /**
     * Looked up again on each call rather than cached, so the file name is the only state this
     * class keeps.
     */
    private static SharedPreferences preferences() {
        return JisuqdApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads calling this on first use can't each create an instance.
     */
    public static synchronized SPreferencesUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SPreferencesUtil();
        }
        return sInstance;
    }

    /**
     * An empty string means no token is saved, and UserUtil.isLogin reads that as logged out.
     */
    public String getToken() {
        return getString("token", "");
    }

    public void setToken(String token) {
        putString("token", token);
    }

    public int getUid() {
        return getInt("uid", 0);
    }

    public void setUid(int uid) {
        putInt("uid", uid);
    }

    public String getTelephone() {
        return getString("telephone", "");
    }

    public void setTelephone(String telephone) {
        putString("telephone", telephone);
    }

    /**
     * Returns 0 when no status was ever saved, or after clearAccount has removed it.
     */
    public int getVerifyStatus() {
        return getInt("verify_status", 0);
    }

    public void setVerifyStatus(int status) {
        putInt("verify_status", status);
    }

    public String getVerifyCity() {
        return getString("verify_city", "");
    }

    public void setVerifyCity(String city) {
        putString("verify_city", city);
    }

    public boolean isAgree() {
        return preferences().getBoolean("is_agree", false);
    }

    public void setIsAgree(boolean agree) {
        preferences().edit().putBoolean("is_agree", agree).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    /**
     * apply() returns before the disk write finishes, but a getString made right after it already
     * sees the new value.
     */
    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    /** Removes the account's values; consent and the filters stay. */
    void clearAccount() {
        // Removes all five account keys in one edit, so later reads get each getter's default: ""
        // for strings and 0 for ints.
        preferences().edit().remove("token").remove("uid").remove("telephone")
                .remove("verify_status").remove("verify_city").apply();
    }
}
