/*
 * Shows the applicant details of one order and runs the flow for snatching it, as the view half of
 * a presenter pair whose callbacks feed back into it. The order id arrives as an Intent extra, the
 * detail is requested once in initData, and fillPage renders it when onGetOrderDetailSuccess
 * fires. A snatch attempt, from the button or automatically after loading when the caller asked
 * for it, first checks the cached verify status. If that status is not 1 it re-reads the user
 * info, then either shows the verification tip or fetches coupons and opens a bottom confirmation
 * dialog. That dialog owns the coupon and pay-amount views that onActivityResult later updates.
 * snatchOrder finally sends the price, coupon and payment to the presenter.
 */
package com.seltetix.jisuqd.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.Coupon;
import com.seltetix.jisuqd.bean.OrderDetail;
import com.seltetix.jisuqd.bean.Userinfo;
import com.seltetix.jisuqd.presenter.IOrderDetailPresenter;
import com.seltetix.jisuqd.presenter.impl.OrderDetailPresenterImpl;
import com.seltetix.jisuqd.utils.DateUtils;
import com.seltetix.jisuqd.utils.DisplayUtil;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.seltetix.jisuqd.utils.StringUtils;
import com.seltetix.jisuqd.view.base.BaseActivity;
import com.seltetix.jisuqd.view.iview.IOrderDetailView;
import com.seltetix.jisuqd.view.widget.dialog.ApplicationDialog;
import com.seltetix.jisuqd.view.widget.navigation.NavigationBar;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailActivity extends BaseActivity implements IOrderDetailView {

    /**
     * Intent extra keys written by goIntent and read back in initData; the two sides must use the
     * same constants.
     */
    private static final String EXTRA_HOME_LOAN_ID = "extra_home_loan_id";
    private static final String EXTRA_IS_SNATCH_ORDER = "extra_is_snatch_order";
    /**
     * Request code passed when opening CouponEnableActivity; onActivityResult ignores results
     * carrying any other code.
     */
    private static final int REQUEST_CODE_CHOOSE_COUPON = 1;

    @BindView(R.id.name)
    TextView mNameTv;
    @BindView(R.id.income_type)
    TextView mIncomeTypeTv;
    @BindView(R.id.credit_card)
    TextView mCreditCardTv;
    @BindView(R.id.microfinance)
    TextView mMicrofinanceTv;
    @BindView(R.id.microfinance_amount)
    TextView mMicrofinanceAmountTv;
    @BindView(R.id.loan_amount)
    TextView mLoanAmountTv;

    @BindView(R.id.have_cart)
    TextView mHaveCartTv;
    @BindView(R.id.have_house)
    TextView mHaveHouseTv;
    @BindView(R.id.insurance_information)
    TextView mInsuranceInformationTv;
    @BindView(R.id.time_length)
    TextView mTimeLengthTv;
    @BindView(R.id.snatch_order)
    TextView mSnatchOrderTv;
    @BindView(R.id.city)
    TextView mCityTv;
    @BindView(R.id.month_income)
    TextView mMonthIncomeTv;
    @BindView(R.id.provident_fund)
    TextView mProvidentFundTv;
    @BindView(R.id.social_security)
    TextView mSocialSecurityTv;
    @BindView(R.id.age)
    TextView mAgeTv;
    @BindView(R.id.telephone)
    TextView mTelephoneTv;
    @BindView(R.id.apply_time)
    TextView mApplyTimeTv;
    @BindView(R.id.zhima)
    TextView mZhimaTv;

    @BindView(R.id.seckill)
    TextView mSeckillTv;

    /**
     * One-shot flag from the Intent: when true, the snatch flow starts on its own after the first
     * successful detail load, and is then cleared so later reloads do not start it again.
     */
    private boolean isSnatchOrder;
    private String orderId;
    private IOrderDetailPresenter mPresenter;
    /**
     * Null until onGetOrderDetailSuccess receives a non-null detail; onClick checks it, but the
     * coupon, snatch and dialog paths dereference it on the assumption it is already loaded.
     */
    private OrderDetail mOrderDetail;

    /**
     * Each tip dialog is kept in a field so its own button listeners can dismiss it; building a
     * new one overwrites the reference.
     */
    private ApplicationDialog mNoVerifyTipDialog;
    private ApplicationDialog mSnatchOrderConfigDialog;
    private ApplicationDialog mBalanceNotEnoughTipDialog;
    private ApplicationDialog mCancelSnatchTipDialog;

    /**
     * Coupon picked in CouponEnableActivity, or null for none; reset to null every time the snatch
     * dialog is built, so a coupon never carries over between attempts.
     */
    private Coupon mChooseCoupon;
    /**
     * Views inside the snatch dialog, assigned in buildSnatchOrderConfigDialog and rewritten by
     * onActivityResult when a coupon is chosen or cleared.
     */
    private TextView mCouponNumberTv;
    private TextView mPayAmountTv;

    /**
     * Opens the detail screen without starting the snatch flow automatically.
     */
    public static void goIntent(Context context, String id) {
        goIntent(context, id, false);
    }

    /**
     * The boolean decides whether the snatch flow starts as soon as the detail loads, without the
     * user tapping the button.
     */
    public static void goIntent(Context context, String id, boolean isSnatchOrder) {
        Intent intent = new Intent();
        intent.setClass(context, OrderDetailActivity.class);
        intent.putExtra(EXTRA_HOME_LOAN_ID, id);
        intent.putExtra(EXTRA_IS_SNATCH_ORDER, isSnatchOrder);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setNavigationIcon(R.drawable.ic_arrow_back_white)
                .setToolbarBack(R.color.colorPrimary)
                .setTitleTextColor(getResources().getColor(R.color.white))
                .setTitle("抢单详情")
                .showBottomShadow(8)
                .builder();
    }

    @Override
    protected void initData() {
        // A missing id stops the screen before the presenter exists, so no request is ever sent
        // without a goods_id.
        orderId = getIntent().getStringExtra(EXTRA_HOME_LOAN_ID);
        isSnatchOrder = getIntent().getBooleanExtra(EXTRA_IS_SNATCH_ORDER, false);
        if (orderId == null) {
            showError("参数错误");
            finish();
            return;
        }
        mPresenter = new OrderDetailPresenterImpl(this);
        selectOrderDetail();
    }

    @Override
    protected void initView() {

    }

    /**
     * The call button only shows a hint; the contact number is not dialled from this screen.
     */
    @OnClick({
            R.id.snatch_order, R.id.call_phone
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_phone:
                showError("抢单成功后可联系客户!");
                break;

            case R.id.snatch_order:
                // The snatch path reads is_rush and good_type, so it cannot run before the detail
                // has loaded.
                if (mOrderDetail == null) {
                    showError("获取订单详情失败");
                    return;
                }

                // Verify status 1 lets the flow continue. Any other cached value triggers a fresh
                // user-info request, and onGetUserinfoSuccess repeats this check with the server's
                // value, so a stale cache only costs one round trip.
                if (SPreferencesUtil.getInstance().getVerifyStatus() == 1) {
                    // is_rush 0 is the only state that proceeds to coupon lookup; 1 to 3 each show
                    // their own message, and any other value does nothing.
                    switch (mOrderDetail.getIs_rush()) {
                        case 0:
                            selectCoupon();
                            break;
                        case 1:
                            showError("订单已被抢");
                            break;
                        case 2:
                            showError("订单已锁定");
                            break;
                        case 3:
                            showError("订单已下架");
                            break;
                    }
                } else {
                    selectUserinfo();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The coupon screen is started from the snatch dialog, and the code below writes into that
        // dialog's views.
        if (requestCode == REQUEST_CODE_CHOOSE_COUPON) {
            // Cancelling or returning without data clears the choice, so the dialog falls back to
            // the full price.
            if (resultCode == Activity.RESULT_OK && data != null) {
                mChooseCoupon = (Coupon) data.getSerializableExtra(CouponEnableActivity.EXTRA_COUPON);
            } else {
                mChooseCoupon = null;
            }

            if (mChooseCoupon != null) {
                // Worked example: good_price 10 with coupon_money "3" gives 7, shown as "7.00";
                // coupon_money "12" gives -2, which is shown as "0" rather than a negative amount.
                // coupon_money must parse as a float, otherwise parseFloat throws
                // NumberFormatException.
                float payAmount = mOrderDetail.getGood_price()
                        - Float.parseFloat(mChooseCoupon.getCoupon_money());

                mCouponNumberTv.setText("-" + mChooseCoupon.getCoupon_money() + "极豆");
                mPayAmountTv.setText(payAmount <= 0 ? "0" : priceFormat(payAmount));
            } else {
                mCouponNumberTv.setText(null);
                mPayAmountTv.setText(String.valueOf(mOrderDetail.getGood_price()));
            }
        }
    }

    @Override
    public void onGetOrderDetailSuccess(OrderDetail orderDetail) {
        if (orderDetail == null) {
            showError("未获取到详情信息");
            return;
        }
        mOrderDetail = orderDetail;

        fillPage(mOrderDetail);

        // Clearing the flag before acting means that a reload, such as the one in
        // onOrderSnatchByOther, only refreshes the page and does not restart the flow.
        if (isSnatchOrder) {
            isSnatchOrder = false;

            if (SPreferencesUtil.getInstance().getVerifyStatus() == 1) {
                switch (mOrderDetail.getIs_rush()) {
                    case 0:
                        selectCoupon();
                        break;
                    case 1:
                        showError("订单已被抢");
                        break;
                    case 2:
                        showError("订单已锁定");
                        break;
                    case 3:
                        showError("订单已下架");
                        break;
                }
            } else {
                selectUserinfo();
            }
        }
    }

    @Override
    public void onGetUserinfoSuccess(Userinfo userinfo) {
        // The fetched status replaces the cached one, so onClick and later visits use it without
        // another request.
        SPreferencesUtil.getInstance().setVerifyStatus(userinfo.getAdvanced_kyc_status());

        // Same branching as in onClick, except a status other than 1 now ends in the verification
        // tip instead of another request.
        if (SPreferencesUtil.getInstance().getVerifyStatus() == 1) {
            switch (mOrderDetail.getIs_rush()) {
                case 0:
                    selectCoupon();
                    break;
                case 1:
                    showError("订单已被抢");
                    break;
                case 2:
                    showError("订单已锁定");
                    break;
                case 3:
                    showError("订单已下架");
                    break;
            }
        } else {
            buildNoVerifyTipDialog();
        }
    }

    @Override
    public void onSnatchOrderSuccess() {
        showError("抢单成功，请去客户列表查看");
        // Subscribers on the EventBus receive this exact string; changing it breaks whatever
        // screen listens for it to refresh its list.
        EventBus.getDefault().post("event_refresh_snatch_order");
        finish();
    }

    @Override
    public void onOrderSnatchByOther() {
        showError("订单已被抢");
        // Reloading updates mOrderDetail and the button background through fillPage. isSnatchOrder
        // is already false by then, so no new attempt starts.
        selectOrderDetail();
    }

    @Override
    public void onBalanceNotEnough() {
        buildBalanceNotEnoughTipDialog();
    }

    @Override
    public void onGetCouponSuccess(List<Coupon> data) {
        buildSnatchOrderConfigDialog(data);
    }

    private void selectOrderDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", orderId);
        mPresenter.selectOrderDetail(params);
    }

    /**
     * Called only from the snatch dialog's confirm button, after the dialog is dismissed. It uses
     * mChooseCoupon as left by onActivityResult, or null if no coupon was picked after the dialog
     * was built.
     */
    private void snatchOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", orderId);
        params.put("good_price", String.valueOf(mOrderDetail.getGood_price()));

        // Without a coupon, the coupon fields are sent as empty strings and payment equals the
        // full good_price.
        if (mChooseCoupon == null) {
            params.put("coupon_id", "");
            params.put("coupon_money", "");
            params.put("payment", String.valueOf(mOrderDetail.getGood_price()));
        } else {
            params.put("coupon_id", mChooseCoupon.getCoupon_id());
            params.put("coupon_money", mChooseCoupon.getCoupon_money());

            // Payment follows the same formula and zero floor as the dialog display, so the server
            // receives the amount the user saw: price 10 with coupon "3" sends "7.00".
            float payment = mOrderDetail.getGood_price() - Float.parseFloat(mChooseCoupon.getCoupon_money());

            params.put("payment", payment <= 0 ? "0" : priceFormat(payment));
        }

        mPresenter.snatchOrder(params);
    }

    private void selectUserinfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", SPreferencesUtil.getInstance().getUid());
        mPresenter.selectUserinfo(params);
    }

    /**
     * good_type 0 asks for coupon type 1 and good_type 1 for type 2; any other good_type sends no
     * type key.
     */
    private void selectCoupon() {
        Map<String, Object> params = new HashMap<>();
        if (mOrderDetail.getGood_type() == 0) {
            params.put("type", 1);
        } else if (mOrderDetail.getGood_type() == 1) {
            params.put("type", 2);
        }

        params.put("status", 1);
        params.put("page", 1);
        // A single page of up to 1000 coupons is requested, so the dialog's count reflects at most
        // that many.
        params.put("size", 1000);
        // orderId must be a decimal integer string here, otherwise parseInt throws
        // NumberFormatException.
        params.put("value_id", Integer.parseInt(orderId));
        mPresenter.selectCoupon(params);
    }

    /**
     * The pattern "#.00" always gives two decimals but no leading zero: 7 becomes "7.00" and 0.5
     * becomes ".50". DecimalFormat rounds HALF_EVEN by default.
     */
    private String priceFormat(float f) {
        DecimalFormat df = new DecimalFormat("#.00");
        return df.format(f);
    }

    /**
     * Built from the coupon list delivered by onGetCouponSuccess. It stores the coupon-count and
     * pay-amount views in fields, which onActivityResult then updates in place.
     */
    private void buildSnatchOrderConfigDialog(List<Coupon> data) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_view_snatch_order, null);
        View chooseCouponView = contentView.findViewById(R.id.choose_coupon);
        View lineView = contentView.findViewById(R.id.line);
        TextView orderPriceTv = contentView.findViewById(R.id.order_price);
        mCouponNumberTv = contentView.findViewById(R.id.coupon_number);
        mPayAmountTv = contentView.findViewById(R.id.pay_amount);
        mChooseCoupon = null;

        // good_type 2 hides the coupon row and its divider, so no coupon can be picked and the
        // full price is paid.
        if (mOrderDetail.getGood_type() == 2) {
            chooseCouponView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        } else {
            chooseCouponView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }

        orderPriceTv.setText(mOrderDetail.getGood_price() + "极豆");
        mPayAmountTv.setText(String.valueOf(mOrderDetail.getGood_price()));

        // The count label caps at "99+": 150 coupons show "99+", 12 show "12", and an empty or
        // null list shows the no-coupon text.
        if (data != null && data.size() > 0) {
            if (data.size() <= 99) {
                mCouponNumberTv.setText(data.size() + "张可用");
            } else {
                mCouponNumberTv.setText("99+张可用");
            }
        } else {
            mCouponNumberTv.setText("暂无可用");
        }

        contentView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildCancelSnatchTipDialog();
            }
        });

        contentView.findViewById(R.id.choose_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A zero price refuses coupons before opening the picker, so no payment
                // calculation runs for a free order.
                if (mOrderDetail.getGood_price() == 0) {
                    showError("不符合使用优惠券条件");
                    return;
                }
                // The result comes back through onActivityResult with REQUEST_CODE_CHOOSE_COUPON,
                // while this dialog stays open behind the picker.
                startActivity(CouponEnableActivity.class,
                        CouponEnableActivity.setBundle(mOrderDetail.getGood_type(),
                                Integer.parseInt(orderId)), REQUEST_CODE_CHOOSE_COUPON);
            }
        });

        contentView.findViewById(R.id.snatch_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first leaves the dialog closed while the snatch request is in flight;
                // the outcome arrives through onSnatchOrderSuccess, onOrderSnatchByOther or
                // onBalanceNotEnough.
                if (mSnatchOrderConfigDialog != null && mSnatchOrderConfigDialog.isShowing()) {
                    mSnatchOrderConfigDialog.dismiss();
                }
                snatchOrder();
            }
        });

        // The dialog is not cancelable, so only the close button, which asks for confirmation, or
        // the snatch button can leave it.
        mSnatchOrderConfigDialog = new ApplicationDialog.Builder(this, R.style.dialog_from_bottom_anim)
                .setContentView(contentView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .fromBottom(true)
                .show();
    }

    /**
     * Only reached when the verify status is not 1. Statuses 0, 2 and 3 each set their own text;
     * any other value keeps the layout's default text.
     */
    private void buildNoVerifyTipDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_view_no_title_tip, null);
        TextView tipTextTv = contentView.findViewById(R.id.tip_text);
        TextView ignoreTv = contentView.findViewById(R.id.ignore);
        TextView confirmTv = contentView.findViewById(R.id.confirm);

        tipTextTv.setTextSize(15);

        if (SPreferencesUtil.getInstance().getVerifyStatus() == 0) {
            tipTextTv.setText("您未完成信贷经理认证!");
            ignoreTv.setText("再看看");
            confirmTv.setText("去认证");
        } else if (SPreferencesUtil.getInstance().getVerifyStatus() == 2) {
            tipTextTv.setText("您的信贷经理资格认证正在审核中，请耐心等待!");
            ignoreTv.setText("关闭");
            confirmTv.setText("知道了");
        } else if (SPreferencesUtil.getInstance().getVerifyStatus() == 3) {
            tipTextTv.setText("您的信贷经理资格认证审核失败了，请重新认证!");
            ignoreTv.setText("再看看");
            confirmTv.setText("去认证");
        }

        confirmTv.setTextColor(getResources().getColor(R.color.colorPrimary));

        ignoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNoVerifyTipDialog != null && mNoVerifyTipDialog.isShowing()) {
                    mNoVerifyTipDialog.dismiss();
                }
            }
        });

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNoVerifyTipDialog != null && mNoVerifyTipDialog.isShowing()) {
                    mNoVerifyTipDialog.dismiss();
                }

                // Only statuses 0 and 3 lead to the verification screen; with status 2 the confirm
                // button just closes the tip.
                if (SPreferencesUtil.getInstance().getVerifyStatus() == 0
                        || SPreferencesUtil.getInstance().getVerifyStatus() == 3) {
                    startActivity(IDCardVerify1Activity.class);
                }
            }
        });

        mNoVerifyTipDialog = new ApplicationDialog.Builder(this, R.style.UnbundledAccountTipDialog)
                .setContentView(contentView)
                .setWidthAndHeight((int) DisplayUtil.dp2px(260), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(true)
                .show();
    }

    /**
     * Shown from onBalanceNotEnough; the confirm button closes the tip and opens the recharge
     * screen.
     */
    private void buildBalanceNotEnoughTipDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_view_no_title_tip, null);
        TextView tipTextTv = contentView.findViewById(R.id.tip_text);
        TextView ignoreTv = contentView.findViewById(R.id.ignore);
        TextView confirmTv = contentView.findViewById(R.id.confirm);

        tipTextTv.setTextSize(15);
        tipTextTv.setText("糟糕，余额不足了，不能抢单!");
        ignoreTv.setText("再看看");
        confirmTv.setText("去充值");
        confirmTv.setTextColor(getResources().getColor(R.color.colorPrimary));

        ignoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBalanceNotEnoughTipDialog != null && mBalanceNotEnoughTipDialog.isShowing()) {
                    mBalanceNotEnoughTipDialog.dismiss();
                }
            }
        });

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBalanceNotEnoughTipDialog != null && mBalanceNotEnoughTipDialog.isShowing()) {
                    mBalanceNotEnoughTipDialog.dismiss();
                }

                startActivity(RechargeActivity.class);
            }
        });

        mBalanceNotEnoughTipDialog = new ApplicationDialog.Builder(this, R.style.UnbundledAccountTipDialog)
                .setContentView(contentView)
                .setWidthAndHeight((int) DisplayUtil.dp2px(260), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(true)
                .show();
    }

    /**
     * Opened by the snatch dialog's close button. It is not cancelable, so the user must pick one
     * of its two buttons.
     */
    private void buildCancelSnatchTipDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_view_no_title_tip, null);
        TextView tipTextTv = contentView.findViewById(R.id.tip_text);
        TextView ignoreTv = contentView.findViewById(R.id.ignore);
        TextView confirmTv = contentView.findViewById(R.id.confirm);

        tipTextTv.setTextSize(15);
        tipTextTv.setText("便宜不等人，请三思而行");
        ignoreTv.setText("去意已决");
        confirmTv.setText("我在想想");
        confirmTv.setTextColor(getResources().getColor(R.color.colorPrimary));

        // The ignore button abandons the attempt: it closes this tip and also the snatch dialog
        // under it.
        ignoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelSnatchTipDialog != null && mCancelSnatchTipDialog.isShowing()) {
                    mCancelSnatchTipDialog.dismiss();
                }

                if (mSnatchOrderConfigDialog != null && mSnatchOrderConfigDialog.isShowing()) {
                    mSnatchOrderConfigDialog.dismiss();
                }
            }
        });

        // The confirm button closes only this tip and returns to the still-open snatch dialog,
        // keeping any chosen coupon.
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelSnatchTipDialog != null && mCancelSnatchTipDialog.isShowing()) {
                    mCancelSnatchTipDialog.dismiss();
                }
            }
        });

        mCancelSnatchTipDialog = new ApplicationDialog.Builder(this, R.style.UnbundledAccountTipDialog)
                .setContentView(contentView)
                .setWidthAndHeight((int) DisplayUtil.dp2px(260), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }

    /**
     * Called on each successful load. Switches without a default leave the previous text, or the
     * layout's text on the first fill, when a code is outside the listed cases.
     */
    private void fillPage(OrderDetail data) {
        mNameTv.setText(data.getNickname());
        // good_type 1 is the only value that shows the seckill marker.
        if (data.getGood_type() == 1) {
            mSeckillTv.setVisibility(View.VISIBLE);
        } else {
            mSeckillTv.setVisibility(View.GONE);
        }

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (!TextUtils.isEmpty(data.getApply_time())) {
            try {
                // Removing "T" and "Z" turns a yyyy-MM-ddTHH:mm:ssZ value into the pattern above.
                // Without the Z the time is read in the device's default time zone. parse reads
                // from the start of the string and ignores trailing text, such as fractional
                // seconds.
                Date date = df.parse(data.getApply_time().replace("T", " ").replace("Z", ""));
                mApplyTimeTv.setText("申请时间:" + DateUtils.getShortTime(date.getTime()));
            } catch (ParseException e) {
                // If parsing fails, the cleaned raw string is shown instead, so the row is never
                // blank.
                mApplyTimeTv.setText("申请时间:" + data.getApply_time().replace("T", " ").replace("Z", ""));
            }
        } else {
            mApplyTimeTv.setText("申请时间:未知");
        }

        mCityTv.setText(data.getCity());

        // The amount is divided by 10000 before formatting and shown with the ten-thousand unit:
        // 50000 becomes 5 before moneyFormat.
        mLoanAmountTv.setText(StringUtils.moneyFormat(data.getAmount() / 10000.0f) + "万");
        mTimeLengthTv.setText(data.getLoan_length() + "月");
        mTelephoneTv.setText(data.getMobile());

        mAgeTv.setText(data.getAge() + "岁");

        // Social security and housing fund share the same code table, 1 to 6.
        switch (data.getSocial_insurance()) {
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

        switch (data.getHousing_fund()) {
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

        mMonthIncomeTv.setText(String.valueOf(data.getIncome()));
        switch (data.getIncome_type()) {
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
        // Credit situation and zhima, unlike the other switches, have defaults, so an unknown code
        // shows a placeholder instead of stale text.
        switch (data.getCredit_situation()) {
            case 1:
                mCreditCardTv.setText("1年内逾期超过3次或者90天");
                break;
            case 2:
                mCreditCardTv.setText("1年逾期少于3次且少于90天");
                break;
            case 3:
                mCreditCardTv.setText("无信用卡或者贷款");
                break;
            case 4:
                mCreditCardTv.setText("信用良好无逾期");
                break;
            default:
                mCreditCardTv.setText("未知");
                break;
        }

        if (data.getWeilidai() == 1) {
            mMicrofinanceTv.setText("有");
        } else {
            mMicrofinanceTv.setText("无");
        }
        // A zero amount shows a dash instead of "0".
        mMicrofinanceAmountTv.setText(data.getWeilidai_amount() == 0
                ? "—" : String.valueOf(data.getWeilidai_amount()));

        switch (data.getHouse()) {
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
        switch (data.getCar()) {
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
        if (data.getInsurance_information() == 1) {
            mInsuranceInformationTv.setText("有保单");
        } else {
            mInsuranceInformationTv.setText("无");
        }

        // Only is_rush 0 gets the active button background. The button stays clickable in every
        // state, and onClick reports why an order cannot be taken.
        if (data.getIs_rush() == 0) {
            mSnatchOrderTv.setBackgroundResource(R.drawable.snatch_immediately_button_back);
        } else {
            mSnatchOrderTv.setBackgroundResource(R.drawable.dialog_unbundled_account_cancel_button_back);
        }
        switch (data.getZhima()) {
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
    }
}
