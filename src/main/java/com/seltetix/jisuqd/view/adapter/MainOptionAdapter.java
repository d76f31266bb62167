/*
 * Shows a list of selectable options and reports which ones are chosen. convert draws each
 * option's name and picks the background and text colour from the option's checked flag. getSelect
 * joins the names of the checked options, taken from a list the caller passes, into one
 * comma-separated string.
 */
package com.seltetix.jisuqd.view.adapter;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.MainOption;

import java.util.List;

public class MainOptionAdapter extends BaseQuickAdapter<MainOption, MainOptionAdapter.MainOptionViewHolder> {

    public MainOptionAdapter(List<MainOption> data) {
        super(R.layout.item_view_main_option, data);
    }

    @Override
    protected void convert(MainOptionViewHolder holder, MainOption item) {
        holder.mOptionNameTv.setText(item.getQualityName());
        // Both branches set the background and the colour, so a recycled row never keeps the
        // previous option's highlight.
        if (item.isChecked()) {
            holder.mItemView.setBackgroundResource(R.drawable.main_checked_checked_back);
            holder.mOptionNameTv.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            holder.mItemView.setBackgroundResource(R.drawable.login_input_back);
            holder.mOptionNameTv.setTextColor(getContext().getResources().getColor(R.color.color_333333));
        }
    }

    /**
     * Reads the list it is given, not the adapter's own data. For example, options A, B and C with
     * A and C checked give A,C, and with none checked the result is empty.
     */
    public String getSelect(List<MainOption> options) {
        StringBuilder results = new StringBuilder();
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).isChecked()) {
                // A comma goes in only before the second and later names, so the result has no
                // leading or trailing comma.
                if (results.length() != 0) {
                    results.append(",");
                }
                results.append(options.get(i).getQualityName());
            }
        }
        Log.i("getQualityName", "getSelect: " + results.toString());
        return results.toString();
    }

    public class MainOptionViewHolder extends BaseViewHolder {

        @BindView(R.id.text)
        TextView mOptionNameTv;
        @BindView(R.id.item_view)
        View mItemView;

        public MainOptionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
