package com.seltetix.jisuqd.presenter;

/**
 * 邀请（页面）控制层接口
 */
public interface IInvitationPresenter {

    /**
     * 邀请—邀请列表
     */
    void getInviteList(int page, int size, int inviteType);
}
