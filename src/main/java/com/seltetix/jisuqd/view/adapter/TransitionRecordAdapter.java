/*
 * Shows a list of TransitionRecord items in item_view_transition_record rows. The quick-adapter
 * base inflates the rows and calls convert to fill each one, and LoadMoreModule lets more rows be
 * paged in.
 */
package com.seltetix.jisuqd.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.TransitionRecord;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Transaction records: title, signed amount and time, one row each.
 */
public class TransitionRecordAdapter extends BaseQuickAdapter<TransitionRecord, BaseViewHolder> implements LoadMoreModule {

    public TransitionRecordAdapter(List<TransitionRecord> list) {
        super(R.layout.item_view_transition_record, list);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, TransitionRecord item) {
        // Each row's texts come straight from the record's getters; convert runs again whenever a
        // row is reused for another record.
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.amount, item.getAmount());
        helper.setText(R.id.created_at, item.getCreated_at());
    }
}
