/*
 * Shows a paged, pull-to-refresh list of coupons, filtered by a status chosen with three radio
 * buttons. Checking a button sets status and calls onRefresh, which resets page to 1, empties the
 * adapter data and sends a request. Load-more increments page and requests again. Each response is
 * appended to the adapter; a page shorter than pageSize ends load-more, and an empty list shows an
 * inflated empty view as a header. Tapping a coupon with status "1" opens the main activity.
 */
package com.seltetix.jisuqd.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.Coupon;
import com.seltetix.jisuqd.presenter.ICouponPresenter;
import com.seltetix.jisuqd.presenter.impl.CouponPresenterImpl;
import com.seltetix.jisuqd.utils.DisplayUtil;
import com.seltetix.jisuqd.view.adapter.CouponAdapter;
import com.seltetix.jisuqd.view.base.BaseActivity;
import com.seltetix.jisuqd.view.iview.ICouponView;
import com.seltetix.jisuqd.view.widget.navigation.NavigationBar;
import com.seltetix.jisuqd.view.widget.recyclerview.RecyclerViewDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponActivity extends BaseActivity implements ICouponView {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.coupon_recycler_view)
    RecyclerView mCouponRv;
    @BindView(R.id.orderType)
    RadioGroup mOrderTypeRg;
    @BindView(R.id.type1)
    RadioButton mType1Rb;
    private CouponAdapter mCouponAdapter;
    private ICouponPresenter mPresenter;
    /**
     * Values 1, 2 and 3 match the type1, type2 and type3 buttons and are sent as the "status"
     * parameter.
     */
    private int status = 1;
    /**
     * The page number starts at 1. It is reset to 1 on refresh and incremented before each
     * load-more request.
     */
    private int page = 1;
    private final int pageSize = 10;

    /**
     * Inflated once and reused. It is removed as a header before each emptiness check, so the
     * adapter holds at most one copy.
     */
    private View mEmptyView;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupon);
    }

    @Override
    protected void initView() {
        mCouponRv.setLayoutManager(new LinearLayoutManager(this));
        mCouponAdapter = new CouponAdapter();
        mCouponRv.setAdapter(mCouponAdapter);
        mCouponRv.addItemDecoration(new RecyclerViewDecoration.Builder(this)
                .mode(0)
                .color(Color.TRANSPARENT)
                .thickness((int) DisplayUtil.dp2px(10))
                .firstLineVisible(true)
                .lastLineVisible(true)
                .create());

        mCouponAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Coupon coupon = mCouponAdapter.getItem(position);
                // Only coupons with status "1" lead to the main page
                if (!TextUtils.equals("1", coupon.getStatus())) {
                    return;
                }
                CouponActivity.this.startActivity(MainActivity.class);
            }

        });

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull-to-refresh gesture uses the same reset-and-reload path as a status change.
        mRefreshLayout.setOnRefreshListener(this::onRefresh);

        mCouponAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                selectCoupon();
            }
        });

    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this).setTitle(R.string.coupon).builder();
    }

    @Override
    protected void initData() {
        mPresenter = new CouponPresenterImpl(this);
        // The listener is registered before setChecked(true) so that this call fires it and
        // triggers the first request.
        mOrderTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.type1:
                        status = 1;
                        break;
                    case R.id.type2:
                        status = 2;
                        break;
                    case R.id.type3:
                        status = 3;
                        break;
                }
                // Any status change reloads from page 1 instead of appending to the old list.
                onRefresh();
            }
        });
        mType1Rb.setChecked(true);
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
        // A response shorter than one page (pageSize) is taken as the last page. For example, 25
        // coupons arrive as 10, 10 and 5, and the third response ends load-more.
        if (count < pageSize) {
            mCouponAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            mCouponAdapter.getLoadMoreModule().loadMoreComplete();
        }
        mCouponAdapter.notifyDataSetChanged();
        // Removing the header first means a response that brings data also takes the empty view
        // away.
        if (mEmptyView != null) {
            mCouponAdapter.removeHeaderView(mEmptyView);
        }
        if (mCouponAdapter.getData().size() == 0) {
            if (mEmptyView == null) {
                mEmptyView = LayoutInflater.from(this).inflate(R.layout.view_error_page, mCouponRv, false);
                mEmptyView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Uses the list's current height so the empty view fills the visible list area. If
                // the list has not been laid out yet, getHeight returns 0.
                mEmptyView.getLayoutParams().height = mCouponRv.getHeight();
                TextView textTv = mEmptyView.findViewById(R.id.title_text);
                textTv.setText("暂无优惠券数据！");
                textTv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            }
            mCouponAdapter.addHeaderView(mEmptyView);
        }
    }

    public void onRefresh() {
        page = 1;
        // Clears the adapter's data in place, so the next response starts a fresh list.
        mCouponAdapter.getData().clear();
        mCouponAdapter.notifyDataSetChanged();
        selectCoupon();
    }

    private void selectCoupon() {
        Map<String, Object> map = new HashMap<>();
        // "type" is fixed at 0 here. Only status, page and size vary between requests.
        map.put("status", status);
        map.put("type", 0);
        map.put("page", page);
        map.put("size", pageSize);
        mPresenter.selectCoupon(map);
    }
}
