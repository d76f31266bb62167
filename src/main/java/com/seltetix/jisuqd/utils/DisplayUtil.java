/*
 * Converts dp to pixels and reads the status bar height through the application context. Both work
 * without an Activity but rely on JisuqdApplication.onCreate having already run.
 */
package com.seltetix.jisuqd.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.seltetix.jisuqd.JisuqdApplication;

/**
 * Screen sizes and unit conversion.
 */
public class DisplayUtil {

    public static float dp2px(float dp) {
        return dp * JisuqdApplication.getContext().getResources().getDisplayMetrics().density;
    }

    /** The status bar's height in pixels. */
    public static int getNotificationHeight() {
        final Resources resources = JisuqdApplication.getContext().getResources();
        final int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, and 0 pixels is returned in that
        // case.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
