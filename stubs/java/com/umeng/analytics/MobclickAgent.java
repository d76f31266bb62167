// Stands in for Umeng analytics' MobclickAgent (its jar's classes don't pass the JVM's bytecode
// verifier, and its statistics server can't be had): a small replacement written from the app's calls.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Custom events: onEvent writes the event id to the log, where Umeng would count it.
 */
public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "event " + eventId);
    }
}
