/*
 * Shows one customer order's details, loaded by the order id passed in the launch extras, and lets
 * the user return the order or call the customer. initData reads the id, creates the presenter
 * with this activity as its view, and requests the detail. The ICustomerDetailView callbacks store
 * the result in mCustomerDetail and fill the page. The click handlers read that stored detail to
 * decide whether a return or a call is allowed. The return dialog collects an agreement toggle and
 * a reason before sending the return request; each success callback posts a refresh event and
 * reloads the same order.
 */
package com.seltetix.jisuqd.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.CustomerData;
import com.seltetix.jisuqd.bean.CustomerDetail;
import com.seltetix.jisuqd.presenter.ICustomerDetailPresenter;
import com.seltetix.jisuqd.presenter.impl.CustomerDetailPresenterImpl;
import com.seltetix.jisuqd.utils.StringUtils;
import com.seltetix.jisuqd.view.base.BaseActivity;
import com.seltetix.jisuqd.view.dialog.CallPhoneDialog;
import com.seltetix.jisuqd.view.iview.ICustomerDetailView;
import com.seltetix.jisuqd.view.widget.dialog.ApplicationDialog;
import com.seltetix.jisuqd.view.widget.navigation.NavigationBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CustomerDetailActivity extends BaseActivity implements ICustomerDetailView {
    /**
     * Written by setBundle and read back in initData, so a caller must put the Bundle from
     * setBundle into the launching intent's extras.
     */
    private static final String EXTRA_ORDER_ID = "extra_order_id";
    @BindView(R.id.name)
    TextView mNameTv;
    @BindView(R.id.is_realname)
    TextView mIsRealnameTv;
    @BindView(R.id.apply_time)
    TextView mApplyTimeTv;
    @BindView(R.id.loan_amount)
    TextView mLoanAmountTv;
    @BindView(R.id.telephone)
    TextView mTelephoneTv;
    @BindView(R.id.age)
    TextView mAgeTv;
    @BindView(R.id.city)
    TextView mCityTv;
    @BindView(R.id.social_security)
    TextView mSocialSecurityTv;
    @BindView(R.id.provident_fund)
    TextView mProvidentFundTv;
    @BindView(R.id.month_income)
    TextView mMonthIncomeTv;
    @BindView(R.id.income_type)
    TextView mIncomeTypeTv;
    @BindView(R.id.credit_card)
    TextView mCreditCardTv;
    @BindView(R.id.microfinance_amount)
    TextView mMicrofinanceAmountTv;
    @BindView(R.id.have_house)
    TextView mHaveHouseTv;
    @BindView(R.id.have_cart)
    TextView mHaveCartTv;
    @BindView(R.id.insurance_information)
    TextView mInsuranceInformationTv;
    @BindView(R.id.return_order)
    TextView mReturnOrderTv;
    @BindView(R.id.microfinance)
    TextView mMicrofinanceTv;
    @BindView(R.id.zhima)
    TextView mZhimaTv;
    @BindView(R.id.source)
    TextView mSourceTv;
    /**
     * Rebuilt every time buildReturnOrderDialog runs; the close and submit handlers dismiss
     * whichever instance is current.
     */
    private ApplicationDialog mReturnOrderDialog;

    /**
     * Zero means no usable id: getInt returns 0 when the key is absent, and initData then finishes
     * the activity.
     */
    private int orderId;
    /**
     * Null until the first successful load, and only ever set to a response whose getData() is
     * non-null, so code that has checked this field for null can call getData() directly.
     */
    private CustomerData mCustomerDetail;
    private ICustomerDetailPresenter mPresenter;
    /**
     * Created in initData. The quoted T and Z are matched as literal characters, so the parsed
     * time is read in the device's default time zone.
     */
    private SimpleDateFormat sdf;
    /**
     * Whether the user has ticked the return agreement in the current dialog; it is reset to false
     * each time a dialog is built.
     */
    private boolean isAgreeReturn =false;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_customer_detail);
    }

    @Override
    protected void initView() {

    }


    @Override
    protected void initData() {
        // With no extras, orderId keeps its default of 0 and the check below ends the screen.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getInt(EXTRA_ORDER_ID);
        }
        if (orderId == 0) {
            showError("参数错误");
            // Returning here leaves sdf and mPresenter unset, so nothing after this point may run
            // when the id is missing.
            finish();
            return;
        }
        sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        mPresenter = new CustomerDetailPresenterImpl(this);
        selectCustomerDetail();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setNavigationIcon(R.drawable.ic_arrow_back_white)
                .setToolbarBack(R.color.colorPrimary)
                .setTitleTextColor(getResources().getColor(R.color.white))
                .setTitle("客户详情")
                .showBottomShadow(8)
                .builder();
    }

    @OnClick({R.id.return_order, R.id.call_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_order:
                if (mCustomerDetail == null) {
                    showError("未获取到客户信息");
                    return;
                }
                // Return is refused outright once the loan is marked as issued (is_lend == 1).
                if (mCustomerDetail.getData().getIs_lend() == 1) {
                    showError("已放款不能退单");
                    return;
                }
                long paymentTime = 0;
                try {
                    // If the time is missing or parsing fails, paymentTime stays 0, so time below
                    // becomes the whole epoch in milliseconds.
                    if (!TextUtils.isEmpty(mCustomerDetail.getData().getPayment_time()))
                        paymentTime = sdf.parse(mCustomerDetail.getData().getPayment_time()).getTime();
                } catch (ParseException e) {

                }
                long currentTime = System.currentTimeMillis();
                // The server sends both limits in seconds. Multiplying by 1000L widens to long
                // before the product is formed, so large values do not overflow int. parseInt
                // needs both strings to be decimal integers.
                long gtTime = Integer.parseInt(mCustomerDetail.getCancel_gt_time()) * 1000L;
                long ltTime = Integer.parseInt(mCustomerDetail.getCancel_lt_time()) * 1000L;
                // Elapsed time since payment must lie between gtTime and ltTime inclusive.
                // Example: paid 3 h ago with limits 7200 s and 86400 s gives 10,800,000 ms, which
                // is neither below 7,200,000 nor above 86,400,000, so the checks pass.
                long time = currentTime - paymentTime;
                if (time < gtTime) {
                    // Hours are computed by integer division and truncate, so a 5400-second limit
                    // is shown as 1 hour.
                    showError("抢单后" + gtTime / 1000 / 3600 + "个小时内不能退单");
                    return;
                }
                if (time > ltTime) {
                    showError("抢单超过" + ltTime / 1000 / 3600 + "个小时后不能退单");
                    return;
                }
                // Boolean.parseBoolean is true only for the text "true" in any letter case; null
                // or any other value blocks the return.
                if (!Boolean.parseBoolean(mCustomerDetail.getData().getCancel_flag())) {
                    showError("订单不允许退单");
                    return;
                }

                buildReturnOrderDialog();
                break;
            case R.id.call_phone:
                //打电话
                if (mCustomerDetail == null || mCustomerDetail.getData() == null || TextUtils.isEmpty(mCustomerDetail.getData().getMobile())) {
                    showError("电话信息为空");
                    return;
                }
                // Calling is allowed only for status 11 or 22.
                if (mCustomerDetail.getData().getStatus() != 11 && mCustomerDetail.getData().getStatus() != 22) {
                    showError("客户状态异常");
                    return;
                }

                CallPhoneDialog.buildCallPhoneDialog(this, mCustomerDetail.getData().getMobile());

                break;
        }
    }


    @Override
    public void onGetCustomerDetailSuccess(CustomerData customerDetail) {
        // A response without data is rejected and does not replace the previously stored detail,
        // so the page keeps showing the last good load.
        if (customerDetail.getData() == null) {
            showError("未获取到详情信息");
            return;
        }
        mCustomerDetail = customerDetail;
        fillPage(mCustomerDetail.getData());
    }

    @Override
    public void onCustomerLoanSuccess() {
        // Posts a plain String event so subscribers elsewhere can refresh, then reloads this order
        // so the page and the return button reflect the new status.
        EventBus.getDefault().post("event_refresh_snatch_order");
        selectCustomerDetail();
    }

    @Override
    public void onReturnOrderSuccess() {
        // Same refresh-then-reload sequence as after a loan; the reload is what turns the button
        // into its returned state through fillPage.
        EventBus.getDefault().post("event_refresh_snatch_order");
        selectCustomerDetail();
    }


    private void selectCustomerDetail() {
        // The detail request carries only the order id, sent as a string.
        Map<String, String> params = new HashMap<>();
        params.put("order_id", String.valueOf(orderId));
        mPresenter.selectCustomerDetail(params);
    }

    private void returnOrder(String reason) {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", String.valueOf(orderId));
        // reason comes from the chosen radio button's content description, or "99" when it has
        // none.
        params.put("reason_id", reason);
        mPresenter.returnOrder(params);
    }

    private void buildReturnOrderDialog() {
        isAgreeReturn =false;
        // A fresh view is inflated on every call; the listeners below capture these local views,
        // so each dialog has its own state apart from isAgreeReturn.
        View view = LayoutInflater.from(CustomerDetailActivity.this).inflate(R.layout.dialog_view_return_order, null);
        RadioGroup returnReasonRg = view.findViewById(R.id.return_reason);
        ImageView agreementCheckboxIv = view.findViewById(R.id.agreement_checkbox);
        TextView returnOrderTv = view.findViewById(R.id.return_order);
        TextView amountTv = view.findViewById(R.id.amount);
        TextView couponDateTv = view.findViewById(R.id.coupon_date);

        // Shows the amount paid for the order and how many days the return coupon stays valid,
        // both taken from the stored detail.
        amountTv.setText(mCustomerDetail.getData().getPayment() + "元");
        couponDateTv.setText("退单审核通过后开始计时，" + mCustomerDetail.getCancal_coupon_valid_time() + "天有效期");

        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mReturnOrderDialog != null && mReturnOrderDialog.isShowing()) {
                    mReturnOrderDialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.agreement_checkbox).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the agreement state and swaps the checkbox image and submit button
                // background to match. The button stays clickable either way; its handler checks
                // the flag.
                isAgreeReturn =!isAgreeReturn;
               if(isAgreeReturn){
                   agreementCheckboxIv.setImageResource(R.drawable.ic_login_checkbox_checked);
                   returnOrderTv.setBackgroundResource(R.drawable.snatch_immediately_button_back);
               }else{
                   agreementCheckboxIv.setImageResource(R.drawable.ic_login_checkbox_normal);
                   returnOrderTv.setBackgroundResource(R.drawable.snatch_immediately_button_disable_back);
               }
            }
        });
        view.findViewById(R.id.agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the return agreement page in the in-app web view.
                WebViewActivity.goIntent(CustomerDetailActivity.this, "退单协议", "http://m.app.example/activity/#/chargeback/agreement");
            }
        });

        view.findViewById(R.id.return_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission order: agreement first, then a selected reason (-1 means none). Only
                // after both pass is the dialog dismissed and the request sent.
                if(!isAgreeReturn){
                    showError("是否同意退单协议");
                    return;
                }
                if (returnReasonRg.getCheckedRadioButtonId() == -1) {
                    showError("请选择一个退单原因");
                    return;
                }
                if (mReturnOrderDialog != null && mReturnOrderDialog.isShowing()) {
                    mReturnOrderDialog.dismiss();
                }

                // The checked radio button is looked up inside the dialog's own view, since its id
                // comes from the dialog's RadioGroup.
                RadioButton radio = view.findViewById(returnReasonRg.getCheckedRadioButtonId());

                String reason = TextUtils.isEmpty(radio.getContentDescription()) ? "99" : radio.getContentDescription().toString();
                returnOrder(reason);
            }
        });


        // The builder shows the dialog at once, anchored to the bottom at full width, and
        // cancelable by the user.
        mReturnOrderDialog = new ApplicationDialog.Builder(this, R.style.dialog_from_bottom_anim)
                .setContentView(view)
                .setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setCancelAble(true)
                .fromBottom(true)
                .show();
    }

    /**
     * Maps the numeric codes in the detail to display text. In a switch with no default branch, an
     * unknown code leaves that TextView with whatever text it had before, either from a previous
     * fill or from the layout.
     */
    private void fillPage(CustomerDetail detail) {
        mNameTv.setText(detail.getNickname());

        if (detail.getIs_realname() == 1) {
            mIsRealnameTv.setVisibility(View.VISIBLE);
        } else {
            mIsRealnameTv.setVisibility(View.GONE);
        }

        //抢单时间
        if (!TextUtils.isEmpty(detail.getPayment_time()))
            mApplyTimeTv.setText("抢单时间:" + detail.getPayment_time().replace("T", " ").replace("Z", ""));
        else
            mApplyTimeTv.setText("抢单时间:未知");

        //申请借款
        mLoanAmountTv.setText(StringUtils.moneyFormat(detail.getAmount() / 10000f) + "万");

        //手机号
        mTelephoneTv.setText(detail.getMobile() == null ? null : detail.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));

        //年龄
        mAgeTv.setText(detail.getAge() + "岁");

        //城市
        mCityTv.setText(detail.getCity());

        //社保
        switch (detail.getSocial_insurance()) {
            case 1:
                mSocialSecurityTv.setText("无");
                break;
            case 2:
                mSocialSecurityTv.setText("3个月以下");
                break;
            case 3:
                mSocialSecurityTv.setText("连续缴费3个月");
                break;
            case 4:
                mSocialSecurityTv.setText("连续缴费6个月");
                break;
            case 5:
                mSocialSecurityTv.setText("连续缴费1年以上");
                break;
            case 6:
                mSocialSecurityTv.setText("有");
                break;
        }

        //公积金
        switch (detail.getHousing_fund()) {
            case 1:
                mProvidentFundTv.setText("无");
                break;
            case 2:
                mProvidentFundTv.setText("3个月以下");
                break;
            case 3:
                mProvidentFundTv.setText("连续缴费3个月");
                break;
            case 4:
                mProvidentFundTv.setText("连续缴费6个月");
                break;
            case 5:
                mProvidentFundTv.setText("连续缴费1年以上");
                break;
            case 6:
                mProvidentFundTv.setText("有");
                break;
        }

        //收入
        mMonthIncomeTv.setText(String.valueOf(detail.getIncome()));

        //发薪方式
        switch (detail.getIncome_type()) {
            case 1:
                mIncomeTypeTv.setText("银行代发");
                break;
            case 2:
                mIncomeTypeTv.setText("转账工资");
                break;
            case 3:
                mIncomeTypeTv.setText("现金发放");
                break;
        }

        //信用卡
        switch (detail.getCredit_situation()) {
            case 1:
                mCreditCardTv.setText("1年内逾期超过3次或者90天");
                break;
            case 2:
                mCreditCardTv.setText("1年逾期少于3次且少于90天");
                break;
            case 3:
                mCreditCardTv.setText("无信用卡或贷款");
                break;
            case 4:
                mCreditCardTv.setText("信用良好无逾期");
                break;
            default:
                mCreditCardTv.setText("未知");
        }

        //微粒贷额度
        mMicrofinanceAmountTv.setText(detail.getWeilidai_amount() == 0 ? "—" : String.valueOf(detail.getWeilidai_amount()));

        //有无房产
        switch (detail.getHouse()) {
            case 1:
                mHaveHouseTv.setText("无房产");
                break;
            case 2:
                mHaveHouseTv.setText("按揭房");
                break;
            case 3:
                mHaveHouseTv.setText("全款房");
                break;
            case 4:
                mHaveHouseTv.setText("其他房产");
                break;
            case 5:
                mHaveHouseTv.setText("办公/商铺");
                break;
            case 6:
                mHaveHouseTv.setText("有房产");
                break;
            case 7:
                mHaveHouseTv.setText("全款房-接受抵押");
                break;
            case 8:
                mHaveHouseTv.setText("全款房-不接受抵押");
                break;
        }

        //有无车
        switch (detail.getCar()) {
            case 1:
                mHaveCartTv.setText("无车产");
                break;
            case 2:
                mHaveCartTv.setText("按揭车");
                break;
            case 3:
                mHaveCartTv.setText("全款车");
                break;
            case 4:
                mHaveCartTv.setText("有车产");
                break;
        }

        //保单
        if (detail.getInsurance_information() == 1) {
            // Only code 1 counts as having a policy; every other value shows "none".
            mInsuranceInformationTv.setText("有保单");
        } else {
            mInsuranceInformationTv.setText("无");
        }


        //客户状态
        if (detail.getStatus() == 11) {
            // Status 11 with cancel_flag "true" enables the button. Status 11 without the flag,
            // and status 20, show it disabled. Status 21 shows it as already returned. Other
            // statuses leave the button as it was.
            mReturnOrderTv.setText("退单");
            if (Boolean.parseBoolean(detail.getCancel_flag())) {
                mReturnOrderTv.setEnabled(true);
                mReturnOrderTv.setBackgroundResource(R.drawable.home_conditions_confirm_button_back);
                mReturnOrderTv.setTextColor(getResources().getColor(R.color.white));
            } else {
                mReturnOrderTv.setEnabled(false);
                mReturnOrderTv.setTextColor(getResources().getColor(R.color.textColor999));
                mReturnOrderTv.setBackgroundResource(R.drawable.loan_success_button_back);
            }
        } else if (detail.getStatus() == 20) {
            mReturnOrderTv.setText("退单");
            mReturnOrderTv.setTextColor(getResources().getColor(R.color.textColor999));
            mReturnOrderTv.setBackgroundResource(R.drawable.loan_success_button_back);
            mReturnOrderTv.setEnabled(false);
        } else if (detail.getStatus() == 21) {
            mReturnOrderTv.setText("已退单");
            mReturnOrderTv.setTextColor(getResources().getColor(R.color.textColor999));
            mReturnOrderTv.setBackgroundResource(R.drawable.loan_success_button_back);
            mReturnOrderTv.setEnabled(false);
        }

        //微粒贷
        if (detail.getWeilidai() == 1) {
            mMicrofinanceTv.setText("有");
        } else {
            mMicrofinanceTv.setText("无");
        }

        //芝麻
        switch (detail.getZhima()) {
            case 1:
                mZhimaTv.setText("550分以下");
                break;
            case 2:
                mZhimaTv.setText("550～650分");
                break;
            case 3:
                mZhimaTv.setText("650分以上");
                break;
            default:
                mZhimaTv.setText("—");
                break;
        }
        mSourceTv.setText(detail.getChannel_source());
    }

    /**
     * Builds the extras this activity reads in initData. An orderId of 0 is treated as missing
     * there.
     */
    public static Bundle setBundle(int orderId) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_ORDER_ID, orderId);
        return bundle;
    }

}
