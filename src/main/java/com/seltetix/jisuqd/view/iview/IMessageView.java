/*
 * Two callbacks: one passes a list of CMessage, the other an int position.
 */
package com.seltetix.jisuqd.view.iview;

import com.seltetix.jisuqd.bean.CMessage;

import java.util.List;

public interface IMessageView {
    void onGetMessageSuccess(List<CMessage> data);

    void onReadMessageSuccess(int position);
}
