/*
 * Binds a paged list of loan requests to the rows of a load-more list, one HomeLoan per row. For
 * each row, convert fills in the name, city, apply time, amount, term, job, income and price text.
 * It also turns a set of integer codes into shown or hidden tag views and styles the grab button
 * from the item's rush state. Taps on that button reach the list's child-click listener because
 * its id is registered in the constructor. The nested holder gets its tag views from ButterKnife,
 * and convert toggles them directly.
 */
package com.seltetix.jisuqd.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.HomeLoan;
import com.seltetix.jisuqd.utils.DateUtils;
import com.seltetix.jisuqd.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class HomeSnatchOrderAdapter extends BaseQuickAdapter<HomeLoan, HomeSnatchOrderAdapter.HomeSnatchOrderViewHolder> implements LoadMoreModule {

    /**
     * Matches the server form yyyy-MM-ddTHH:mm:ssZ, where T and Z are literal letters; one
     * instance is reused for every row.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

    public HomeSnatchOrderAdapter(List<HomeLoan> data) {
        // The row layout id lets the base adapter inflate rows and build a
        // HomeSnatchOrderViewHolder for each of them.
        super(R.layout.item_view_home_snatch_order, data);
        // Registers the grab button so that its taps are reported as child clicks carrying the row
        // position.
        addChildClickViewIds(R.id.snatch);
    }


    @Override
    protected void convert(HomeSnatchOrderViewHolder holder, HomeLoan item) {

        // Gender code 1 picks the male icon; any other value, including 0, picks the female one.
        if (item.getGender() == 1) {
            holder.setImageResource(R.id.gender, R.drawable.ic_gender_male);
        } else {
            holder.setImageResource(R.id.gender, R.drawable.ic_gender_female);
        }
        holder.setText(R.id.name_and_city, item.getNickname() + " | " + item.getCity());

        // An empty or null apply time shows the unknown placeholder instead of being parsed.
        if (!TextUtils.isEmpty(item.getApply_time())) {
            try {
                // The parsed instant is passed to DateUtils.getShortTime, and its result follows
                // the label.
                holder.setText(R.id.create_time, "申请时间：" + DateUtils.getShortTime(sdf.parse(item.getApply_time()).getTime()));
            } catch (ParseException e) {
                // If parsing fails, the raw text is shown with T turned into a space and Z
                // dropped, so yyyy-MM-ddTHH:mm:ssZ reads as yyyy-MM-dd HH:mm:ss.
                holder.setText(R.id.create_time, "申请时间：" + item.getApply_time().replace("T", " ").replace("Z", ""));
            }
        } else {
            holder.setText(R.id.create_time, "申请时间：未知");
        }
        // The amount is divided by 10000 before moneyFormat, so 150000 becomes 15.0, and the
        // ten-thousand-yuan suffix follows it. The float division keeps fractions, so 5000 becomes
        // 0.5.
        holder.setText(R.id.loan_amount, StringUtils.moneyFormat(item.getAmount() / 10000f) + "万元");
        holder.setText(R.id.loan_length, item.getLoan_length() + "个月");

        //设置职业等的
        String jobStr = "未知";
        // Occupation codes 1 through 6 map to fixed labels; any other code keeps the unknown
        // label.
        switch (item.getOccupation()) {
            case 1:
                jobStr = "上班族";
                break;
            case 2:
                jobStr = "自由职业";
                break;
            case 3:
                jobStr = "企业法人";
                break;
            case 4:
                jobStr = "个体户";
                break;
            case 5:
                jobStr = "公务员";
                break;
            case 6:
                jobStr = "私营业主";
                break;
            default:
                jobStr = "未知";
                break;
        }
        holder.setText(R.id.job, jobStr);

        String incomeTypeStr = "未知";
        // Income type codes 1 through 3 map to labels; any other value reads as unknown.
        switch (item.getIncome_type()) {
            case 1:
                incomeTypeStr = "银行代发";
                break;
            case 2:
                incomeTypeStr = "转账工资";
                break;
            case 3:
                incomeTypeStr = "现金发放";
                break;
            default:
                incomeTypeStr = "未知";
                break;
        }

        // Income is printed as the raw number between the monthly-income prefix and the yuan
        // suffix, followed by a separator and the type label. For example, 8000 with type 2 shows
        // 8000 and then the type-2 label.
        holder.setText(R.id.incomeInfo, "月收入" + item.getIncome() + "元" + " | " + incomeTypeStr);

        //房屋情况
        switch (item.getHouse()) {
            case 1:
            // Code 1 and any unlisted value share this branch and hide the tag; Java allows case
            // labels to sit next to default.
            default: holder.mHaveHouseTv.setVisibility(View.GONE); break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            // Codes 2 through 8 show the house tag.
            case 8: holder.mHaveHouseTv .setVisibility(View.VISIBLE); break;
        }

        //社保情况
        switch (item.getSocial_insurance()) {
            case 1:
            // Social insurance code 1, or any code outside 2 to 6, hides the tag.
            default: holder.mHaveSocialSecurityTv.setVisibility(View.GONE); break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6: holder.mHaveSocialSecurityTv.setVisibility(View.VISIBLE); break;
        }

        //公积金情况
        switch (item.getHousing_fund()) {
            case 1:
            // Housing fund follows the same rule: codes 2 to 6 show the tag, and 1 or anything
            // else hides it.
            default: holder.mHaveAccumulationFundTv.setVisibility(View.GONE); break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6: holder.mHaveAccumulationFundTv.setVisibility(View.VISIBLE); break;
        }

        //车辆情况
        switch (item.getCar()) {
            case 1:
            // Car codes 2 to 4 show the tag; 1 or any other value hides it.
            default: holder.mHaveCartTv.setVisibility(View.GONE); break;
            case 2:
            case 3:
            case 4: holder.mHaveCartTv.setVisibility(View.VISIBLE); break;
        }

        //芝麻信用
        switch (item.getZhima()) {
            case 1:
            case 2:
            // Unlike the checks above, codes 1 through 3 show this tag and everything else,
            // including 0, hides it.
            case 3: holder.mHaveSesameTv.setVisibility(View.VISIBLE); break;
            default: holder.mHaveSesameTv.setVisibility(View.GONE); break;
        }

        //是否有微粒贷
        if (item.getWeilidai() == 1) {
            // Only the value 1 shows this tag.
            holder.mMicrofinanceTv.setVisibility(View.VISIBLE);
        } else {
            holder.mMicrofinanceTv.setVisibility(View.GONE);
        }

        //是否有保险保单
        if (item.getInsurance_information() == 1) {
            // Same rule: only 1 shows the tag.
            holder.mHaveInsurancePolicyTv.setVisibility(View.VISIBLE);
        } else {
            holder.mHaveInsurancePolicyTv.setVisibility(View.GONE);
        }

        //征信状态：值为3时隐藏征信标签
        if (item.getCredit_situation() == 3) {
            holder.mCreditSituationTv.setVisibility(View.GONE);
        } else {
            // Any value other than 3, including 0, keeps the tag visible.
            holder.mCreditSituationTv.setVisibility(View.VISIBLE);
        }

        // Price is shown as the raw number followed by the 极豆 suffix.
        holder.setText(R.id.price, item.getGood_price() + "极豆");

        // Rush state 0 shows an active grab button. States 1 to 3 show the disabled background
        // with a status text. Any other value hides the button.
        switch (item.getIs_rush()) {
            case 0://点击抢单
                holder.snatchTv.setVisibility(View.VISIBLE);
                // Nothing here disables the view; only its background and text mark the state.
                holder.snatchTv.setBackgroundResource(R.drawable.home_snatch_order_button_background);
                holder.snatchTv.setText("抢单");
                break;

            case 1://已被抢
                holder.snatchTv.setVisibility(View.VISIBLE);
                holder.snatchTv.setBackgroundResource(R.drawable.home_snatch_order_button_background_disable);
                holder.snatchTv.setText("已被抢");
                break;

            case 2://已锁定
                holder.snatchTv.setVisibility(View.VISIBLE);
                holder.snatchTv.setBackgroundResource(R.drawable.home_snatch_order_button_background_disable);
                holder.snatchTv.setText("已锁定");
                break;

            case 3://已下架
                holder.snatchTv.setVisibility(View.VISIBLE);
                holder.snatchTv.setBackgroundResource(R.drawable.home_snatch_order_button_background_disable);
                holder.snatchTv.setText("已下架");
                break;

            default:
                holder.snatchTv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Row holder whose tag views ButterKnife looks up once, when the holder is built, so convert
     * can toggle them without searching the row on every bind. The fields stay package-private so
     * the binding class can assign them, and binding in the constructor fills them before the
     * first convert call.
     */
    public class HomeSnatchOrderViewHolder extends BaseViewHolder {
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
        @BindView(R.id.snatch)
        TextView snatchTv;

        public HomeSnatchOrderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
