/*
 * Lists coupons the user can choose from, with at most one checked at a time. checkedIndex holds
 * the adapter position of the chosen row, or -1 when none is chosen. Tapping a row's checkbox
 * toggles that row in or out and redraws the whole list, so the previous choice loses its check.
 * Callers read the result through getCheckedIndex.
 */
package com.seltetix.jisuqd.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.Coupon;
import com.seltetix.jisuqd.utils.StringUtils;

import org.jetbrains.annotations.NotNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class CouponEnableAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> implements LoadMoreModule {
    private int checkedIndex = -1;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public CouponEnableAdapter(List<Coupon> couponList) {
        super(R.layout.item_view_coupon_enable, couponList);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, Coupon item) {
        // The checkbox image is set in both branches because rows are recycled and would otherwise
        // keep a stale checked state.
        if (checkedIndex == helper.getAdapterPosition()) {
            helper.setImageResource(R.id.checkbox, R.drawable.ic_login_checkbox_checked);
        } else {
            helper.setImageResource(R.id.checkbox, R.drawable.ic_login_checkbox_normal);
        }

        helper.setText(R.id.amount, StringUtils.moneyFormat(Float.parseFloat(item.getCoupon_money())) + "元");
        helper.setText(R.id.coupon_name, item.getName());
        helper.setText(R.id.coupon_desc, item.getRemarks());
        try {
            helper.setText(R.id.coupon_date, "有效期:" + dateFormat.format(timeFormat.parse(item.getCreate_time().replace("T", " ").replace("Z", "")))
                    + "~" + dateFormat.format(timeFormat.parse(item.getEnd_time().replace("T", " ").replace("Z", ""))));
        } catch (ParseException e) {
            helper.setText(R.id.coupon_date, "有效期:" + item.getCreate_time().replace("T", " ").replace("Z", "")
                    + "~" + item.getEnd_time().replace("T", " ").replace("Z", ""));
        }


        helper.getView(R.id.checkbox).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the checked row clears the choice; tapping any other row moves it there.
                // For example, with 2 checked, tapping 5 gives 5, and tapping 5 again gives -1.
                if (checkedIndex == helper.getAdapterPosition()) {
                    checkedIndex = -1;
                } else {
                    checkedIndex = helper.getAdapterPosition();
                }
                // A full refresh is needed because the row that loses its check is a different
                // view from the one tapped.
                notifyDataSetChanged();
            }
        });

    }

    public int getCheckedIndex() {
        return checkedIndex;
    }

}
