package com.seltetix.jisuqd.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.seltetix.jisuqd.bean.HomeBanner;
import com.seltetix.jisuqd.view.activity.IDCardVerify1Activity;
import com.seltetix.jisuqd.view.activity.MainActivity;
import com.seltetix.jisuqd.view.activity.RechargeActivity;
import com.seltetix.jisuqd.view.activity.WebViewActivity;

/**
 * Opens the link of a banner or web page: app links (jisuqd://app?type=...) as app screens, the
 * rest in WebViewActivity.
 */
public class IntentUtils {

    private static final String APP_SCHEME = "jisuqd";

    public static void goIntent(Context context, HomeBanner banner) {
        if (banner == null || TextUtils.isEmpty(banner.getUrl())) {
            return;
        }
        if (!goAppActivity(context, banner.getUrl())) {
            WebViewActivity.goIntent(context, banner.getTitle(), banner.getUrl());
        }
    }

    /**
     * Opens the screen of an app link: type 2 → IDCardVerify1Activity, type 3 → RechargeActivity,
     * any other → MainActivity. Returns false, opening nothing, for links of other schemes.
     */
    public static boolean goAppActivity(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (!APP_SCHEME.equalsIgnoreCase(uri.getScheme())) {
            return false;
        }
        String type = uri.isHierarchical() ? uri.getQueryParameter("type") : null;
        Class<?> target;
        if ("2".equals(type)) {
            target = IDCardVerify1Activity.class;
        } else if ("3".equals(type)) {
            target = RechargeActivity.class;
        } else {
            target = MainActivity.class;
        }
        context.startActivity(new Intent(context, target));
        return true;
    }
}
