// Stands in for the Alipay SDK's PayTask (com.alipay.sdk, a billing SDK that can't be had): a plain
// stand-in written from the app's calls. It never pays: every order is answered "unpaid" (6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an order string. Answers a map with "resultStatus" ("9000" would mean paid), "memo" and
 * "result".
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "支付未完成（支付宝替身）");
        result.put("result", "");
        return result;
    }
}
