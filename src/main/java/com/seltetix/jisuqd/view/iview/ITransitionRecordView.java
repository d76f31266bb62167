/*
 * One callback that delivers a list of TransitionRecord objects to the implementing view.
 */
package com.seltetix.jisuqd.view.iview;

import com.seltetix.jisuqd.bean.TransitionRecord;

import java.util.List;

public interface ITransitionRecordView {
    void onGetTransitionRecordSuccess(List<TransitionRecord> list);
}
