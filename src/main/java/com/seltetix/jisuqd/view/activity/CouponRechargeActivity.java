/*
 * Loads the user's usable recharge coupons page by page through the presenter and, when
 * use_immediately is tapped, returns the checked coupon to the caller as the activity result.
 * initData makes the first request. Pull-to-refresh restarts from page 1 with an empty list, and
 * load-more asks for the next page; both go through selectCoupon. onGetCouponSuccess appends each
 * page, stops load-more once a page comes back shorter than pageSize, and shows an empty-state
 * header while no coupon is loaded. The adapter's checked index decides which row is sent back.
 */
package com.seltetix.jisuqd.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.Coupon;
import com.seltetix.jisuqd.presenter.ICouponRechargePresenter;
import com.seltetix.jisuqd.presenter.impl.CouponRechargePresenterImpl;
import com.seltetix.jisuqd.utils.DisplayUtil;
import com.seltetix.jisuqd.view.adapter.CouponEnableAdapter;
import com.seltetix.jisuqd.view.base.BaseActivity;
import com.seltetix.jisuqd.view.iview.ICouponRechargeView;
import com.seltetix.jisuqd.view.widget.navigation.NavigationBar;
import com.seltetix.jisuqd.view.widget.recyclerview.RecyclerViewDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the usable recharge coupons (type 3) and returns the checked one under EXTRA_COUPON.
 */
public class CouponRechargeActivity extends BaseActivity implements ICouponRechargeView {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.coupon_recycler_view)
    RecyclerView mCouponRv;
    private List<Coupon> mCouponList;
    private CouponEnableAdapter mCouponAdapter;
    private ICouponRechargePresenter mPresenter;

    /**
     * Page number of the next request: it starts at 1 and goes back to 1 on refresh.
     */
    private int page = 1;
    /**
     * A page with fewer rows than this is taken as the last one.
     */
    private final int pageSize = 10;

    /**
     * Inflated on the first empty result and reused after that.
     */
    private View mErrorPage;

    public static final String EXTRA_COUPON = "extra_coupon";

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupon_recharge);
    }

    @Override
    protected void initView() {
        mCouponRv.setLayoutManager(new LinearLayoutManager(this));
        mCouponList = new ArrayList<>();
        mCouponAdapter = new CouponEnableAdapter(mCouponList);
        mCouponRv.setAdapter(mCouponAdapter);
        mCouponRv.addItemDecoration(new RecyclerViewDecoration.Builder(this)
                .mode(0)
                .color(Color.TRANSPARENT)
                .thickness((int) DisplayUtil.dp2px(12))
                .firstLineVisible(true)
                .lastLineVisible(true)
                .create());

        mRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            // The list and the screen are emptied before page 1 is requested again, so the old
            // rows are not left under the new ones.
            mCouponList.clear();
            mCouponAdapter.notifyDataSetChanged();
            selectCoupon();
        });

        mCouponAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // The page number is raised before the request, so after the first page the next call
            // sends page=2.
            page++;
            selectCoupon();
        });
    }

    @Override
    protected void initData() {
        mPresenter = new CouponRechargePresenterImpl(this);
        selectCoupon();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this).setTitle(R.string.coupon).builder();
    }

    @OnClick({R.id.use_immediately})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.use_immediately:
                // The check outlives a refresh, which may leave it past the reloaded rows.
                if (mCouponAdapter.getCheckedIndex() == -1 || mCouponAdapter.getCheckedIndex() >= mCouponList.size()) {
                    showError("请选择一张优惠券");
                    return;
                }
                Intent intent = new Intent();
                // The coupon goes back as an extra, and RechargeActivity reads it with
                // getSerializableExtra under the same key.
                intent.putExtra(EXTRA_COUPON, mCouponList.get(mCouponAdapter.getCheckedIndex()));
                // RESULT_OK tells the caller that a coupon was chosen; leaving with back returns
                // no data.
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void hiddenDialog() {
        // Also stops the pull-to-refresh spinner, if one is showing, whenever the base class hides
        // its loading dialog.
        super.hiddenDialog();
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onGetCouponSuccess(List<Coupon> list) {
        int count = 0;
        if (list != null) {
            count = list.size();
            mCouponAdapter.addData(list);
        }
        // Example: a page of 7 rows with pageSize 10 ends load-more, while a full page of 10
        // leaves it open for another request. A null list counts as 0 rows and so also ends
        // load-more.
        if (count < pageSize) {
            mCouponAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            mCouponAdapter.getLoadMoreModule().loadMoreComplete();
        }
        mCouponAdapter.notifyDataSetChanged();
        // At most one empty header, and only while the list is empty.
        if (mErrorPage != null) {
            mCouponAdapter.removeHeaderView(mErrorPage);
        }
        if (mCouponAdapter.getData().size() == 0) {
            if (mErrorPage == null) {
                mErrorPage = LayoutInflater.from(this).inflate(R.layout.view_error_page, mCouponRv, false);
                mErrorPage.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Given the list's current height so that the message fills the visible area; this
                // height is measured only once, when the header is first inflated.
                mErrorPage.getLayoutParams().height = mCouponRv.getHeight();
                TextView textTv = mErrorPage.findViewById(R.id.title_text);
                textTv.setText("没有可用的充值优惠券。");
            }
            mCouponAdapter.addHeaderView(mErrorPage);
        }
    }

    private void selectCoupon() {
        Map<String, Object> map = new HashMap<>();
        // Asks for coupons with status 1 and type 3, along with the page number and page size; the
        // presenter sends the request.
        map.put("status", 1);
        map.put("type", 3);
        map.put("page", page);
        map.put("size", pageSize);
        mPresenter.selectCoupon(map);
    }
}
