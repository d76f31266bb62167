// Stands in for the WeChat OpenSDK's IWXAPI (com.tencent.mm.opensdk, a billing SDK that can't be
// had): a plain stand-in. It never pays: every request is answered "user cancelled" (errCode -2).
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Keeps the handler given to handleIntent and answers each sendReq to it on the main looper.
 */
public class StandInWXAPI implements IWXAPI {
    private IWXAPIEventHandler handler;

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        this.handler = handler;
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        final IWXAPIEventHandler target = handler;
        if (target == null) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            BaseResp resp = new BaseResp();
            resp.errCode = -2;
            target.onResp(resp);
        });
        return true;
    }
}
