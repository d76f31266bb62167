/*
 * Lets the user pick one usable coupon for a given good and returns it as the activity result.
 * Callers build the extras with setBundle(type, goodId). getIntentData rejects a missing type or
 * an id of 0. Requests are paged: pull-to-refresh resets to page 1, and load-more increments the
 * page. Responses are appended, and an empty list shows an inflated empty view as a header. The
 * "use immediately" button returns the checked coupon under EXTRA_COUPON.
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

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.Coupon;
import com.seltetix.jisuqd.presenter.ICouponEnablePresenter;
import com.seltetix.jisuqd.presenter.impl.CouponEnablePresenterImpl;
import com.seltetix.jisuqd.utils.DisplayUtil;
import com.seltetix.jisuqd.view.adapter.CouponEnableAdapter;
import com.seltetix.jisuqd.view.base.BaseActivity;
import com.seltetix.jisuqd.view.iview.ICouponEnableView;
import com.seltetix.jisuqd.view.widget.navigation.NavigationBar;
import com.seltetix.jisuqd.view.widget.recyclerview.RecyclerViewDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponEnableActivity extends BaseActivity implements ICouponEnableView {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.coupon_recycler_view)
    RecyclerView mCouponRv;
    /**
     * The click handler indexes this list with the adapter's checked index, so it must be the list
     * the adapter was built with.
     */
    private List<Coupon> mCouponList;
    private CouponEnableAdapter mCouponAdapter;
    private ICouponEnablePresenter mPresenter;

    private static final String EXTRA_GOOD_TYPE = "extra_good_type";
    private static final String EXTRA_GOOD_ID = "extra_good_id";
    /**
     * -1 marks a missing good type, and a good id of 0 is treated as missing.
     */
    private int mGoodType = -1;
    private int mGoodId;
    private int page = 1;
    private final int pageSize = 10;

    private View mErrorPage;

    public static final String EXTRA_COUPON = "extra_coupon";

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupon_enable);
    }

    @Override
    protected boolean getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 for an absent key, so the -1 default survives only when the
            // intent has no extras at all.
            mGoodType = bundle.getInt(EXTRA_GOOD_TYPE);
            mGoodId = bundle.getInt(EXTRA_GOOD_ID);
        }
        // Example: extras holding type 1 and id 0 fail this check, and the activity finishes with
        // an error.
        if (mGoodType == -1 || mGoodId == 0) {
            showError("参数错误");
            finish();
            return false;
        }
        return super.getIntentData();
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

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh gesture restarts at page 1 with an emptied list before
                // requesting again.
                page = 1;
                mCouponList.clear();
                mCouponAdapter.notifyDataSetChanged();
                selectCoupon();
            }
        });

        mCouponAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the next page. The response is appended by onGetCouponSuccess.
                page++;
                selectCoupon();
            }
        });

    }

    @Override
    protected void initData() {
        mPresenter = new CouponEnablePresenterImpl(this);
        selectCoupon();
    }

    @OnClick({R.id.use_immediately})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.use_immediately:
                // -1 means no coupon is checked, so nothing is returned and a prompt is shown
                // instead.
                if (mCouponAdapter.getCheckedIndex() == -1) {
                    showError("请选择一张优惠券");
                    return;
                }
                Intent intent = new Intent();
                // Returns the coupon at the adapter's checked position, read from the shared list.
                intent.putExtra(EXTRA_COUPON, mCouponList.get(mCouponAdapter.getCheckedIndex()));
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }


    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this).setTitle(R.string.coupon).builder();
    }

    @Override
    public void hiddenDialog() {
        super.hiddenDialog();
        // Stops the pull-to-refresh spinner whenever the loading dialog is hidden, but only while
        // it is spinning.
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
        // Fewer than pageSize items, one page, marks the last page and ends load-more.
        if (count < pageSize) {
            mCouponAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            mCouponAdapter.getLoadMoreModule().loadMoreComplete();
        }
        mCouponAdapter.notifyDataSetChanged();
        // Removing the old header first keeps at most one copy and takes it away once data
        // arrives.
        if (mErrorPage != null) {
            mCouponAdapter.removeHeaderView(mErrorPage);
        }
        if (mCouponAdapter.getData().size() == 0) {
            if (mErrorPage == null) {
                mErrorPage = LayoutInflater.from(this).inflate(R.layout.view_error_page, mCouponRv, false);
                mErrorPage.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Uses the list's current height so the empty view fills the visible list area. It
                // is 0 if the list has not been laid out yet.
                mErrorPage.getLayoutParams().height = mCouponRv.getHeight();
                TextView textTv = mErrorPage.findViewById(R.id.title_text);
                textTv.setText("没有优惠券数据。");
            }
            mCouponAdapter.addHeaderView(mErrorPage);
        }
    }

    /**
     * Builds the extras that getIntentData expects: the good type and the good id under this
     * class's private keys.
     */
    public static final Bundle setBundle(int type, int goodId) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_GOOD_TYPE, type);
        bundle.putInt(EXTRA_GOOD_ID, goodId);
        return bundle;
    }

    private void selectCoupon() {
        Map<String, Object> map = new HashMap<>();
        // Good type 0 queries coupon type 1, good type 1 queries coupon type 2
        if (mGoodType == 0) {
            map.put("type", 1);
        } else if (mGoodType == 1) {
            map.put("type", 2);
        }
        // A good type other than 0 or 1 sends no "type" key. Only status-1 coupons are requested,
        // and value_id carries the good id.
        map.put("status", 1);
        map.put("page", page);
        map.put("size", pageSize);
        map.put("value_id", mGoodId);
        mPresenter.selectCoupon(map);
    }
}
