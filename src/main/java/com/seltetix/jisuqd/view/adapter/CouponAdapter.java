/*
 * Renders Coupon items into coupon rows for a BaseQuickAdapter list with load-more paging. For
 * each item, convert fills in the amount, the name, the remarks and a validity range, then picks
 * the look from the status. Status "1" shows the amount in the active color with the normal
 * background. Statuses "2" and "3" gray the coupon out and overlay a used or an overdue stamp. Any
 * other status leaves the stamp, the amount color and the background untouched.
 */
package com.seltetix.jisuqd.view.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.Coupon;
import com.seltetix.jisuqd.utils.StringUtils;

import org.jetbrains.annotations.NotNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class CouponAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> implements LoadMoreModule {
    /**
     * Output format for the validity range. timeFormat reads the server timestamps only after T
     * has been replaced by a space and Z removed.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public CouponAdapter() {
        super(R.layout.item_view_coupon);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, Coupon item) {
        // getCoupon_money is a string parsed as a float, so a value that is not numeric throws
        // NumberFormatException while the row is being bound.
        helper.setText(R.id.amount, StringUtils.moneyFormat(Float.parseFloat(item.getCoupon_money())) + "元");
        helper.setText(R.id.coupon_name, item.getName());
        helper.setText(R.id.coupon_desc, item.getRemarks());
        try {
            helper.setText(R.id.coupon_date, "有效期:" + dateFormat.format(timeFormat.parse(item.getCreate_time().replace("T", " ").replace("Z", "")))
                    + "~" + dateFormat.format(timeFormat.parse(item.getEnd_time().replace("T", " ").replace("Z", ""))));
        } catch (ParseException e) {
            // If either timestamp fails to parse, both are shown as the cleaned raw strings
            // instead of the reformatted dates.
            helper.setText(R.id.coupon_date, "有效期:" + item.getCreate_time().replace("T", " ").replace("Z", "")
                    + "~" + item.getEnd_time().replace("T", " ").replace("Z", ""));
        }
        switch (item.getStatus()) {
            case "1":
                helper.setVisible(R.id.status, false);
                helper.setTextColor(R.id.amount, ContextCompat.getColor(getContext(), R.color.color_ff330b));
                helper.setBackgroundResource(R.id.couponView, R.drawable.coupon_number_back);
                break;
            case "2":
                helper.setVisible(R.id.status, true);
                helper.setImageResource(R.id.status, R.drawable.ic_coupon_used);
                helper.setTextColor(R.id.amount, ContextCompat.getColor(getContext(), R.color.color_999999));
                helper.setBackgroundResource(R.id.couponView, R.drawable.coupon_number_back_disable);
                break;
            case "3":
                helper.setVisible(R.id.status, true);
                helper.setImageResource(R.id.status, R.drawable.ic_coupon_overdue);
                helper.setTextColor(R.id.amount, ContextCompat.getColor(getContext(), R.color.color_999999));
                helper.setBackgroundResource(R.id.couponView, R.drawable.coupon_number_back_disable);
                break;
        }
    }
}
