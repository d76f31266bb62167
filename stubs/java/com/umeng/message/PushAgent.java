// Stands in for Umeng push's PushAgent (push server can't be had): a small replacement written
// from the app's calls.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Push registration without a server: register answers a random device token kept per install
 * in SharedPreferences; disable and enable always succeed. Answers come on the main thread.
 */
public class PushAgent {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private PushAgent(Context context) {
        mContext = context.getApplicationContext();
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    public void register(IUmengRegisterCallback callback) {
        SharedPreferences sp = mContext.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String token = sp.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_token", token).apply();
        }
        final String deviceToken = token;
        mHandler.post(() -> callback.onSuccess(deviceToken));
    }

    public void disable(IUmengCallback callback) {
        mHandler.post(callback::onSuccess);
    }

    public void enable(IUmengCallback callback) {
        mHandler.post(callback::onSuccess);
    }
}
