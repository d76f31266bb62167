/*
 * Renders Customer records as loan-applicant rows with load-more paging. convert maps each
 * record's numeric codes to text labels and to tag visibility. It then sets the status icon and
 * the look of the refund and contact buttons from the status, the mode and the cancel flag. The
 * tags and buttons are reached through fields that ViewHolder binds with ButterKnife, and the
 * other views through the helper's id-based setters. Taps on refund and contact are registered as
 * child clicks, so they reach the base adapter's child-click listener rather than this class.
 */
package com.seltetix.jisuqd.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.Customer;
import com.seltetix.jisuqd.utils.DateUtils;
import com.seltetix.jisuqd.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class CustomerAdapter extends BaseQuickAdapter<Customer, CustomerAdapter.ViewHolder>
        implements LoadMoreModule {

    /**
     * Parses apply_time after its T separator has become a space and its Z has been removed.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public CustomerAdapter() {
        super(R.layout.item_view_customer);
        // Only these two views raise child-click events; the listener that handles them is set by
        // whoever owns the adapter.
        addChildClickViewIds(R.id.refund, R.id.contact_customer);
    }

    @Override
    protected void convert(ViewHolder helper, Customer item) {
        // Gender 1 shows the male icon; every other value, including 0, shows the female icon.
        if (item.getGender() == 1) {
            helper.setImageResource(R.id.gender, R.drawable.ic_gender_male);
        } else {
            helper.setImageResource(R.id.gender, R.drawable.ic_gender_female);
        }

        helper.setText(R.id.name_and_city, item.getNickname() + " | " + item.getCity());
        // An empty or null apply_time shows 未知 without parsing. A string that fails to parse is
        // shown raw, with T and Z cleaned.
        if (!TextUtils.isEmpty(item.getApply_time())) {
            try {
                // DateUtils.getShortTime receives the parsed time in epoch milliseconds.
                helper.setText(R.id.create_time, "申请时间：" + DateUtils.getShortTime(sdf.parse(item.getApply_time().
                        replace("T", " ").
                        replace("Z", "")).getTime()));
            } catch (ParseException e) {
                helper.setText(R.id.create_time, "申请时间：" + item.getApply_time().replace("T", " ").replace("Z", ""));
            }
        } else {
            helper.setText(R.id.create_time, "申请时间：未知");
        }
        // The amount is divided by 10000 to express it in units of 万. For example, 150000 becomes
        // moneyFormat(15.0) followed by 万元.
        helper.setText(R.id.loan_amount, StringUtils.moneyFormat(item.getAmount() / 10000f) + "万元");
        helper.setText(R.id.loan_length, item.getLoan_length() + "个月");
        // Occupation codes 1 to 6 map to fixed job labels; any other code shows 未知.
        switch (item.getOccupation()) {
            case 1:
                helper.setText(R.id.job, "上班族");
                break;
            case 2:
                helper.setText(R.id.job, "自由职业");
                break;
            case 3:
                helper.setText(R.id.job, "企业法人");
                break;
            case 4:
                helper.setText(R.id.job, "个体户");
                break;
            case 5:
                helper.setText(R.id.job, "公务员");
                break;
            case 6:
                helper.setText(R.id.job, "私营业主");
                break;
            default:
                helper.setText(R.id.job, "未知");
                break;
        }
        // income_type starts as 未知, so any code outside 1 to 3 passes through the switch and keeps
        // that label.
        String income_type = "未知";
        switch (item.getIncome_type()) {
            case 1:
                income_type = "银行代发";
                break;
            case 2:
                income_type = "转账工资";
                break;
            case 3:
                income_type = "现金发放";
                break;

        }
        helper.setText(R.id.incomeInfo, "月收入" + item.getIncome() + "元 | " + income_type);


        // 2 to 8 show the house tag; 1 and any other value hide it.
        switch (item.getHouse()) {
            case 1:
            default:
                // Each tag's visibility is set on every path because rows are recycled. A skipped
                // branch would leave the tag as the previous customer had it.
                helper.mHaveHouseTv.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                helper.mHaveHouseTv.setVisibility(View.VISIBLE);
                break;
        }


        // 2 to 6 show; 1 and any other value hide.
        switch (item.getSocial_insurance()) {
            case 1:
            default:
                helper.mHaveSocialSecurityTv.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                helper.mHaveSocialSecurityTv.setVisibility(View.VISIBLE);
                break;
        }

        // Same codes as social insurance: 2 to 6 show, the rest hide.
        switch (item.getHousing_fund()) {
            case 1:
            default:
                helper.mHaveAccumulationFundTv.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                helper.mHaveAccumulationFundTv.setVisibility(View.VISIBLE);
                break;
        }

        // 2 to 4 show; 1 and any other value hide.
        switch (item.getCar()) {
            case 1:
            default:
                helper.mHaveCartTv.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
            case 4:
                helper.mHaveCartTv.setVisibility(View.VISIBLE);
                break;
        }

        // The sesame tag runs the other way from the tags above: codes 1 to 3 show it, and 0 or
        // any other value hides it.
        switch (item.getZhima()) {
            case 1:
            case 2:
            case 3:
                helper.mHaveSesameTv.setVisibility(View.VISIBLE);
                break;
            default:
                helper.mHaveSesameTv.setVisibility(View.GONE);
                break;
        }

        // The microfinance and insurance tags show only for exactly 1.
        if (item.getWeilidai() == 1) {
            helper.mMicrofinanceTv.setVisibility(View.VISIBLE);
        } else {
            helper.mMicrofinanceTv.setVisibility(View.GONE);
        }


        if (item.getInsurance_information() == 1) {
            helper.mHaveInsurancePolicyTv.setVisibility(View.VISIBLE);
        } else {
            helper.mHaveInsurancePolicyTv.setVisibility(View.GONE);
        }

        // The credit tag is inverted: code 3 hides it and every other code shows it.
        if (item.getCredit_situation() == 3) {
            helper.mCreditSituationTv.setVisibility(View.GONE);
        } else {
            helper.mCreditSituationTv.setVisibility(View.VISIBLE);
        }


        // Statuses other than 11, 20 and 21 get the row layout's own look: no icon, refund
        // disabled, contact enabled.
        switch (item.getStatus()) {
            // For status 11, mode 1 picks the delivery icon and any other mode the snatch icon,
            // and contact is always enabled.
            case 11:
                if (item.getMode() == 1) {
                    helper.mOrderStatusIv.setImageResource(R.drawable.ic_customer_type_delivery);
                } else {
                    helper.mOrderStatusIv.setImageResource(R.drawable.ic_customer_type_snatch);
                }

                // cancel_flag is a string. Boolean.parseBoolean is true only for "true" in any
                // letter case, so null, empty or "1" all leave refund disabled.
                if (Boolean.parseBoolean(item.getCancel_flag())) {
                    helper.mRefundTv.setBackgroundResource(R.drawable.customer_refund_button_background);
                    helper.mRefundTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                } else {
                    helper.mRefundTv.setBackgroundResource(R.drawable.customer_refund_button_background_disable);
                    helper.mRefundTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                }

                helper.mContactCustomerTv.setBackgroundResource(R.drawable.customer_refund_button_background);
                helper.mContactCustomerTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                break;
            // Statuses 20 and 21 differ only in the icon; both gray out refund and contact.
            case 20:
                helper.mOrderStatusIv.setImageResource(R.drawable.ic_customer_refund_verify);
                helper.mRefundTv.setBackgroundResource(R.drawable.customer_refund_button_background_disable);
                helper.mContactCustomerTv.setBackgroundResource(R.drawable.customer_refund_button_background_disable);
                helper.mRefundTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                helper.mContactCustomerTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                break;
            case 21:
                helper.mOrderStatusIv.setImageResource(R.drawable.ic_customer_refund);
                helper.mRefundTv.setBackgroundResource(R.drawable.customer_refund_button_background_disable);
                helper.mContactCustomerTv.setBackgroundResource(R.drawable.customer_refund_button_background_disable);
                helper.mRefundTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                helper.mContactCustomerTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                break;
            default:
                // Clearing the drawable matters for recycled rows that last showed a status icon.
                helper.mOrderStatusIv.setImageDrawable(null);
                helper.mRefundTv.setBackgroundResource(R.drawable.customer_refund_button_background_disable);
                helper.mRefundTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                helper.mContactCustomerTv.setBackgroundResource(R.drawable.customer_refund_button_background);
                helper.mContactCustomerTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                break;
        }
    }

    /**
     * Extends BaseViewHolder so the base adapter's id-based setters still work, while ButterKnife
     * fills the tag and button fields that convert uses directly.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.have_house)
        TextView mHaveHouseTv;
        @BindView(R.id.have_social_security)
        TextView mHaveSocialSecurityTv;
        @BindView(R.id.have_accumulation_fund)
        TextView mHaveAccumulationFundTv;
        @BindView(R.id.have_cart)
        TextView mHaveCartTv;
        @BindView(R.id.sesame)
        TextView mHaveSesameTv;
        @BindView(R.id.microfinance)
        TextView mMicrofinanceTv;
        @BindView(R.id.have_insurance_policy)
        TextView mHaveInsurancePolicyTv;
        @BindView(R.id.have_credit)
        TextView mCreditSituationTv;
        @BindView(R.id.order_status)
        ImageView mOrderStatusIv;
        @BindView(R.id.refund)
        TextView mRefundTv;
        @BindView(R.id.contact_customer)
        TextView mContactCustomerTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor sets every field before convert first runs on this
            // holder.
            ButterKnife.bind(this, itemView);
        }
    }

}
