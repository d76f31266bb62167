/*
 * Runs the recharge screen. initData asks the presenter for the balance with its price list and
 * for the banner list, and the callbacks fill in the balance text, the three-column price grid and
 * the banner. A tap on a price stores it in mChoosePrice, and choose_coupon opens
 * CouponRechargeActivity for a result that sets mChooseCoupon. pay sends the chosen price and
 * coupon to the presenter, which answers with Alipay or WeChat order data. Both payment paths end
 * in onPayResult, which on success posts a refresh event, drops the coupon and reloads the
 * balance.
 */
package com.seltetix.jisuqd.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.Coupon;
import com.seltetix.jisuqd.bean.HomeBanner;
import com.seltetix.jisuqd.bean.RechargeInfo;
import com.seltetix.jisuqd.bean.WechatInfo;
import com.seltetix.jisuqd.presenter.IRechargePresenter;
import com.seltetix.jisuqd.presenter.impl.RechargePresenterImpl;
import com.seltetix.jisuqd.utils.IntentUtils;
import com.seltetix.jisuqd.view.base.BaseActivity;
import com.seltetix.jisuqd.view.iview.IRechargeView;
import com.seltetix.jisuqd.view.widget.navigation.NavigationBar;
import com.stx.xhb.androidx.XBanner;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Recharge: balance, price choice, optional recharge coupon and payment by Alipay or WeChat. A paid
 * answer reloads the balance and tells the Mine tab to refresh.
 */
public class RechargeActivity extends BaseActivity implements IRechargeView, IWXAPIEventHandler {

    @BindView(R.id.balance)
    TextView mBalanceTv;
    @BindView(R.id.xbanner)
    XBanner mXBanner;
    @BindView(R.id.price_recycler_view)
    RecyclerView mPriceRv;
    @BindView(R.id.coupon_text)
    TextView mCouponTv;
    @BindView(R.id.pay_type)
    RadioGroup mPayTypeRg;

    /**
     * The same code that onActivityResult checks for when the coupon screen returns.
     */
    private static final int REQUEST_CODE_CHOOSE_COUPON = 1;

    private IRechargePresenter mPresenter;
    private PriceAdapter mPriceAdapter;
    /**
     * The chosen price, one of the adapter's items; null until the user taps one.
     */
    private RechargeInfo.Price mChoosePrice;
    /**
     * The coupon returned by CouponRechargeActivity, or null; it is cleared when the user comes
     * back without choosing one, and after a paid order.
     */
    private Coupon mChooseCoupon;
    /**
     * Created again on each WeChat payment, using the app id from the server's order data.
     */
    private IWXAPI mWxApi;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge);
    }

    @Override
    protected void initView() {
        mPriceRv.setLayoutManager(new GridLayoutManager(this, 3));
        mPriceAdapter = new PriceAdapter();
        mPriceRv.setAdapter(mPriceAdapter);
        mPriceAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Redrawing the whole grid moves the highlight, because convert compares each item
            // with mChoosePrice.
            mChoosePrice = mPriceAdapter.getItem(position);
            mPriceAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initData() {
        mPresenter = new RechargePresenterImpl(this);
        mPresenter.selectRechargeInfo();
        mPresenter.selectAdvert();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("充值")
                .builder();
    }

    @OnClick({R.id.choose_coupon, R.id.pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_coupon:
                // The request code passed here is the one onActivityResult checks for.
                startActivity(CouponRechargeActivity.class, null, REQUEST_CODE_CHOOSE_COUPON);
                break;
            case R.id.pay:
                pay();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE_COUPON) {
            // Coming back without a choice drops the coupon, as on the order screen.
            if (resultCode == Activity.RESULT_OK && data != null) {
                mChooseCoupon = (Coupon) data.getSerializableExtra(CouponRechargeActivity.EXTRA_COUPON);
            } else {
                mChooseCoupon = null;
            }
            // A null text clears the coupon label.
            mCouponTv.setText(mChooseCoupon == null ? null : mChooseCoupon.getName());
        }
    }

    @Override
    public void onGetRechargeInfoSuccess(RechargeInfo rechargeInfo) {
        if (rechargeInfo == null) return;
        // A null or empty balance is shown as 0极豆.
        if (!TextUtils.isEmpty(rechargeInfo.getBalance())) {
            mBalanceTv.setText(rechargeInfo.getBalance() + "极豆");
        } else {
            mBalanceTv.setText("0极豆");
        }
        // The new list holds new items, so the old choice no longer applies.
        mChoosePrice = null;
        // setList replaces the grid's items, and none is highlighted because mChoosePrice was just
        // set to null.
        mPriceAdapter.setList(rechargeInfo.getPrice_list());
    }

    @Override
    public void onGetAdvertisementListSuccess(List<HomeBanner> homeBanner) {
        // A null or empty list hides the banner instead of showing it empty.
        if (homeBanner != null && homeBanner.size() > 0) {
            mXBanner.setVisibility(View.VISIBLE);
            mXBanner.setBannerData(homeBanner);
            mXBanner.loadImage((banner, model, view, position) -> {
                ImageView itemIv = (ImageView) view;
                itemIv.setScaleType(ImageView.ScaleType.FIT_XY);
                // Each slide's image address is a fixed prefix plus the banner's pic value, and
                // the image is stretched to fill the view.
                Glide.with(this).load("http://m.app-server.example/static/" + ((HomeBanner) model).getPic()).into(itemIv);
            });
            // Taps open the banner's link through IntentUtils.goIntent; a banner with no url does
            // nothing.
            mXBanner.setOnItemClickListener((banner, model, view, position) -> IntentUtils.goIntent(this, (HomeBanner) model));
        } else {
            mXBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetAlipayInfoSuccess(String alipayInfo) {
        // PayTask blocks until the payment ends, so it runs off the main thread.
        new Thread(() -> {
            Map<String, String> result = new PayTask(RechargeActivity.this).payV2(alipayInfo, true);
            // Only a resultStatus of "9000" counts as paid; any other value, or a missing one,
            // reports the payment as not finished. The result is handled on the UI thread because
            // onPayResult updates views.
            runOnUiThread(() -> onPayResult(TextUtils.equals("9000", result.get("resultStatus"))));
        }).start();
    }

    @Override
    public void onGetWechatPayInfoSuccess(WechatInfo wechatInfo) {
        // The API is created and registered with the server's app id before sendReq opens the
        // signed order.
        mWxApi = WXAPIFactory.createWXAPI(this, wechatInfo.getAppid());
        mWxApi.registerApp(wechatInfo.getAppid());
        // WeChat answers through onResp of the handler given here.
        mWxApi.handleIntent(getIntent(), this);
        PayReq req = new PayReq();
        req.appId = wechatInfo.getAppid();
        req.partnerId = wechatInfo.getPartnerid();
        req.prepayId = wechatInfo.getPrepayid();
        // The package value is fixed text; every other field is copied unchanged from wechatInfo.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = wechatInfo.getNoncestr();
        req.timeStamp = wechatInfo.getTimestamp();
        req.sign = wechatInfo.getSign();
        mWxApi.sendReq(req);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only errCode 0 counts as paid; any other code reports the payment as not finished.
        onPayResult(resp.errCode == 0);
    }

    /**
     * Sends price_id, pay_type ("alipay" or "wechat") and coupon_id ("" without a coupon).
     */
    private void pay() {
        // Nothing is sent until a price has been tapped; each reload sets mChoosePrice back to
        // null, so the user has to pick again.
        if (mChoosePrice == null) {
            showError("请选择充值金额");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("price_id", String.valueOf(mChoosePrice.getId()));
        params.put("coupon_id", mChooseCoupon == null ? "" : mChooseCoupon.getCoupon_id());
        // Any checked button other than wechat, including none at all, pays with Alipay.
        if (mPayTypeRg.getCheckedRadioButtonId() == R.id.wechat) {
            params.put("pay_type", "wechat");
            mPresenter.wechatPayInfo(params);
        } else {
            params.put("pay_type", "alipay");
            mPresenter.alipayInfo(params);
        }
    }

    private void onPayResult(boolean paid) {
        if (!paid) {
            showError("支付未完成");
            return;
        }
        showError("支付成功");
        // The event is a plain String, so subscribers match on this exact text.
        EventBus.getDefault().post("event_refresh_userinfo");
        // The coupon is spent with this payment.
        mChooseCoupon = null;
        mCouponTv.setText(null);
        // The reload also clears the price choice, because onGetRechargeInfoSuccess sets
        // mChoosePrice to null.
        mPresenter.selectRechargeInfo();
    }

    /**
     * Price grid: money in yuan and the gift in 极豆; the chosen price is drawn highlighted.
     */
    private class PriceAdapter extends BaseQuickAdapter<RechargeInfo.Price, BaseViewHolder> {

        PriceAdapter() {
            super(R.layout.item_view_recharge_price);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder helper, RechargeInfo.Price item) {
            // Compared by identity rather than equals, so after a reload the old choice matches
            // none of the new items.
            boolean checked = item == mChoosePrice;
            int textColor = ContextCompat.getColor(getContext(), checked ? R.color.white : R.color.color_333333);
            helper.itemView.setBackgroundResource(checked ? R.color.colorPrimary : R.color.activityBackColor);
            // Example: money 30 and gift 5 are shown as 30元 and 赠送5极豆.
            helper.setText(R.id.money, item.getMoney() + "元");
            helper.setText(R.id.gift, "赠送" + item.getGift() + "极豆");
            helper.setTextColor(R.id.money, textColor);
            helper.setTextColor(R.id.gift, textColor);
        }
    }
}
