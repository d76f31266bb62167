/*
 * Binds message records to rows of a load-more list. Each row shows the title, the content, a
 * short creation time and an unread marker.
 */
package com.seltetix.jisuqd.view.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.CMessage;
import com.seltetix.jisuqd.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class MessageAdapter extends BaseQuickAdapter<CMessage, BaseViewHolder> implements LoadMoreModule {

    /**
     * Expects a space between date and time, so the T and Z of the server form are removed before
     * parsing.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public MessageAdapter() {
        super(R.layout.item_view_message_order);
    }

    @Override
    protected void convert(BaseViewHolder holder, CMessage item) {
        holder.setText(R.id.title, item.getTitle());
        holder.setText(R.id.content, item.getContent());

        String time;
        if (!TextUtils.isEmpty(item.getCreated_at())) {
            try {
                // yyyy-MM-ddTHH:mm:ssZ becomes yyyy-MM-dd HH:mm:ss and is parsed, and the instant
                // goes through DateUtils.getShortTime.
                time = DateUtils.getShortTime(sdf.parse(item.getCreated_at().replace("T", " ").replace("Z", "")).getTime());
            } catch (ParseException e) {
                // If parsing still fails, the cleaned text is shown as it is.
                time = item.getCreated_at().replace("T", " ").replace("Z", "");
            }
        } else {
            time = "时间:未知";
        }
        holder.setText(R.id.time, time);
        // Status 1 hides the unread marker; any other status shows it.
        holder.setGone(R.id.unread, item.getStatus() == 1);
    }
}
