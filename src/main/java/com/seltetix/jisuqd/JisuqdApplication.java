package com.seltetix.jisuqd;

import android.app.Application;
import android.content.Context;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.seltetix.jisuqd.utils.GlideEngine;

/**
 * The app's Application. It holds the application context for the utils that are called without
 * one.
 */
public class JisuqdApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        PictureSelectionConfig.imageEngine = new GlideEngine();
    }

    public static Context getContext() {
        return sContext;
    }
}
