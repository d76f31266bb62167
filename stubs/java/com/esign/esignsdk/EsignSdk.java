// Stands in for the e-sign SDK (identity-signing service, can't be had): a small replacement
// written from the app's calls. It fetches the flow address instead of showing its H5 page.
package com.esign.esignsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.esign.esignsdk.data.AuthEvent;

import org.greenrobot.eventbus.EventBus;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs a sign flow: a GET of its address (moved to jisuqd.api.base when set) on a background
 * thread; the answer body, or {"res":"fail"} on failure, is posted as an AuthEvent on the main
 * thread.
 */
public class EsignSdk {

    private static final EsignSdk INSTANCE = new EsignSdk();
    private static final String FAIL = "{\"res\":\"fail\"}";

    public static EsignSdk getInstance() {
        return INSTANCE;
    }

    public void startH5Activity(Activity activity, String url) {
        new Thread(() -> {
            String result;
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(rewrite(url)).build()).execute()) {
                result = response.isSuccessful() && response.body() != null ? response.body().string() : FAIL;
            } catch (Exception e) {
                result = FAIL;
            }
            AuthEvent event = new AuthEvent(result);
            new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(event));
        }).start();
    }

    private static String rewrite(String url) {
        String base = System.getProperty("jisuqd.api.base");
        if (base == null || base.isEmpty()) {
            return url;
        }
        HttpUrl u = HttpUrl.get(url);
        String query = u.encodedQuery();
        return base.replaceAll("/+$", "") + u.encodedPath() + (query == null ? "" : "?" + query);
    }
}
