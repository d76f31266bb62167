/*
 * Two callbacks: one passes the total cache size as a String, the other carries nothing.
 */
package com.seltetix.jisuqd.view.iview;

public interface ISettingsView {
    void onGetCacheSizeSuccess(String totalCacheSize);

    void onClearCacheSuccess();
}
