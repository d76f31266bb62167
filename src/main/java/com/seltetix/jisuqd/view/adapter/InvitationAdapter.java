/*
 * Fills one table row per invite record in a load-more list. Each row shows a running index, the
 * invitee's mobile number, the creation time and two yes/no columns.
 */
package com.seltetix.jisuqd.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.InvitationInfo;

public class InvitationAdapter extends BaseQuickAdapter<InvitationInfo.DataBean.InviteListBean, BaseViewHolder> implements LoadMoreModule {

    public InvitationAdapter() {
        super(R.layout.item_table);
    }

    @Override
    protected void convert(BaseViewHolder holder, InvitationInfo.DataBean.InviteListBean item) {
        // The index is the holder's adapter position plus one, so the first row reads 1.
        holder.setText(R.id.tv_index, String.valueOf(holder.getAdapterPosition() + 1));
        holder.setText(R.id.tv_invite_mobile, item.getRegister_mobile());
        holder.setText(R.id.tv_created_at, item.getCreated_at());
        // Status 0 reads as no and any other value as yes; the count column likewise shows yes for
        // any nonzero count.
        holder.setText(R.id.tv_advanced_kyc_status, item.getAdvanced_kyc_status() == 0 ? "否" : "是");
        holder.setText(R.id.tv_count, item.getCount() != 0 ? "是" : "否");
    }
}
