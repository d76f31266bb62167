/*
 * Supplies banner pages to the MZ banner widget. createView inflates one page and keeps its
 * ImageView. onBind loads the item's picture into that view with Glide and makes a tap report the
 * page position to an optional listener. onBind depends on createView having run first on the same
 * instance, because mItemIv is assigned only there.
 */
package com.seltetix.jisuqd.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.HomeBanner;
import com.seltetix.jisuqd.view.widget.mzbanner.holder.MZViewHolder;

public class HomeBannerAdapter implements MZViewHolder<HomeBanner> {
    private ImageView mItemIv;

    @Override
    public View createView(Context context) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_view_home_banner, null);
        mItemIv = itemView.findViewById(R.id.iv);
        return itemView;
    }

    @Override
    public void onBind(Context context, int position, HomeBanner data) {
        Glide.with(context)
                .load("http://m.app-server.example/static/" + data.getPic())
                .apply(RequestOptions.placeholderOf(R.color.textColor999))
                .into(mItemIv);
        mItemIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);

    }
}
