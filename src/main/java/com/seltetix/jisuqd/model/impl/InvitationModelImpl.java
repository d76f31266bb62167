/*
 * Builds the invitation list query from three integers and sends it as a GET with the stored token
 * header.
 */
package com.seltetix.jisuqd.model.impl;

import com.seltetix.jisuqd.model.IInvitationModel;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class InvitationModelImpl implements IInvitationModel {
    @Override
    public void getInviteList(int page, int size,int inviteType, Callback callback) {
        // Each int becomes a string parameter; for example page 2, size 20, type 1 gives page=2,
        // size=20, invite_type=1.
        Map<String,String> map = new HashMap<>();
        map.put("page",String.valueOf(page));
        map.put("size",String.valueOf(size));
        map.put("invite_type",String.valueOf(inviteType));
        OkGo.get("https://api.app.example/jisu/mobile/invite/info/list")
                .headers("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .params(map)
                .execute(callback);
    }
}
