/*
 * Contract for fetching one page of invitation records of a given type.
 */
package com.seltetix.jisuqd.model;

import com.lzy.okgo.callback.Callback;

public interface IInvitationModel {
    void getInviteList(int page,int size,int inviteType,Callback callback);
}
