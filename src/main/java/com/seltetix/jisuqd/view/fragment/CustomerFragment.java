/*
 * Shows a paged customer list filtered by order status, with pull-to-refresh, load-more and
 * per-row actions. The radio group sets orderStatus. A status change, a pull gesture or the
 * matching EventBus string each go through onRefresh, which resets page to 1, clears the adapter
 * and asks the presenter for the first page. Load-more raises page and asks for the next one.
 * Results arrive through onGetCustomerSuccess, which appends rows, decides whether more pages
 * exist and shows an empty-state footer when nothing is listed. The presenter is created in
 * initData before the first request, and the EventBus registration made there is undone in
 * onDestroy.
 */
package com.seltetix.jisuqd.view.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.gyf.immersionbar.ImmersionBar;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.Customer;
import com.seltetix.jisuqd.presenter.ICustomerPresenter;
import com.seltetix.jisuqd.presenter.impl.CustomerPresenterImpl;
import com.seltetix.jisuqd.utils.DisplayUtil;
import com.seltetix.jisuqd.view.activity.CustomerDetailActivity;
import com.seltetix.jisuqd.view.adapter.CustomerAdapter;
import com.seltetix.jisuqd.view.base.BaseFragment;
import com.seltetix.jisuqd.view.dialog.CallPhoneDialog;
import com.seltetix.jisuqd.view.iview.ICustomerView;
import com.seltetix.jisuqd.view.widget.recyclerview.RecyclerViewDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 客户展示
 */
public class CustomerFragment extends BaseFragment implements ICustomerView {

    @BindView(R.id.station_view)
    View mStationV;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.customer_recycler_view)
    RecyclerView mCustomerRv;
    @BindView(R.id.orderType)
    RadioGroup mOrderTypeRg;
    @BindView(R.id.type1)
    RadioButton mType1Rb;

    private ICustomerPresenter mPresenter;
    private CustomerAdapter mCustomerAdapter;
    /**
     * Page number sent with each request, starting at 1; onRefresh sets it back to 1 and each
     * load-more raises it by one.
     */
    private int page = 1;
    /**
     * A response with fewer rows than this ends paging.
     */
    private final int pageSize = 10;    // 每页展示多少数据
    /**
     * The empty-state footer currently attached, kept so the next result can remove it before
     * deciding again.
     */
    private View emptyView;
    /**
     * Sent as order_status; set to 1 to 4 from the checked radio button, starting at 1.
     */
    private int orderStatus = 1;    // 订单状态


    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_customer, parent, false);
    }

    @Override
    protected void initView() {
        ImmersionBar.setStatusBarView(this, mStationV);

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull gesture runs the same reset-and-reload as a status change.
        mRefreshLayout.setOnRefreshListener(this::onRefresh);

        mCustomerRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCustomerAdapter = new CustomerAdapter();
        mCustomerAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is raised before the request so that selectCustomer sends the next page
                // number; for example, after page 1 this asks for page 2.
                page++;
                selectCustomer();
            }
        });
        mCustomerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // Opens the detail screen keyed by the tapped row's id.
                startActivity(CustomerDetailActivity.class,
                        CustomerDetailActivity.setBundle(mCustomerAdapter.getItem(position).getId()));
            }
        });
        mCustomerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.contact_customer:
                        // No call dialog is shown for a missing or empty number; an error message
                        // is shown instead.
                        if (TextUtils.isEmpty(mCustomerAdapter.getItem(position).getMobile())) {
                            showError("电话信息为空");
                            return;
                        }
                        CallPhoneDialog.buildCallPhoneDialog(getActivity(), mCustomerAdapter.getItem(position).getMobile());
                        break;
                    case R.id.refund:    // 退单
                        // Rows with is_lend equal to 1 cannot be refunded; any other row goes to
                        // the detail screen with its id, the same as a row tap.
                        if (mCustomerAdapter.getItem(position).getIs_lend() == 1) {
                            showError("已放款不能退单");
                            return;
                        }
                        startActivity(CustomerDetailActivity.class,
                                CustomerDetailActivity.setBundle(mCustomerAdapter.getItem(position).getId()));
                        break;
                }
            }
        });
        mCustomerRv.setAdapter(mCustomerAdapter);
        // Separates rows with a 10 dp band in the activityBackColor color.
        mCustomerRv.addItemDecoration(new RecyclerViewDecoration.Builder(getActivity())
                .mode(0)
                .color(ContextCompat.getColor(getActivity(), R.color.activityBackColor))
                .thickness((int) DisplayUtil.dp2px(10.0F))
                .create());
    }

    @Override
    protected void initData() {
        mPresenter = new CustomerPresenterImpl(this);
        // Because refreshOrder is a sticky subscriber, a String event posted before this point is
        // delivered right after registering; onDestroy unregisters.
        EventBus.getDefault().register(this);

        mOrderTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // An unknown id leaves orderStatus unchanged but still triggers a refresh.
                switch (checkedId) {
                    case R.id.type1:
                        orderStatus = 1;
                        break;
                    case R.id.type2:
                        orderStatus = 2;
                        break;
                    case R.id.type3:
                        orderStatus = 3;
                        break;
                    case R.id.type4:
                        orderStatus = 4;
                        break;
                }
                onRefresh();
            }
        });
        // If this changes the selection, the listener above sets orderStatus to 1 and starts the
        // first load, which needs the presenter that was created earlier in this method.
        mType1Rb.setChecked(true);

    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void hiddenDialog() {
        super.hiddenDialog();
        // Also stops the pull-to-refresh spinner once a request ends; this is skipped when the
        // layout field has been cleared.
        if (null != mRefreshLayout) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshOrder(String event) {
        // Only this exact string triggers a reload; any other String posted on the bus is ignored.
        if (TextUtils.equals(event, "event_refresh_snatch_order")) {
            onRefresh();
        }
    }

    @Override
    public void onGetCustomerSuccess(List<Customer> res) {
        int len = 0;
        // A null list counts as zero rows, so paging ends.
        if (null != res) {
            len = res.size();
            mCustomerAdapter.addData(res);
        }

        // Fewer rows than pageSize marks the last page. For example, 7 rows ends load-more, while
        // exactly 10 keeps it open; if the following page then returns 0 rows, paging ends at that
        // point.
        if (len < pageSize) {
            mCustomerAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            mCustomerAdapter.getLoadMoreModule().loadMoreComplete();
        }
        mCustomerAdapter.notifyDataSetChanged();
        // The old footer is removed first, so at most one empty-state footer is attached.
        if (null != emptyView) {
            mCustomerAdapter.removeFooterView(emptyView);
        }
        // The footer is built anew only when the adapter reports no items after this page, so the
        // message appears when the first page comes back empty.
        if (mCustomerAdapter.getItemCount() == 0) {
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_error_page, mCustomerRv, false);
            TextView title = emptyView.findViewById(R.id.title_text);
            ImageView icon = emptyView.findViewById(R.id.error_icon);
            icon.setImageResource(R.drawable.ic_customer_empty);
            title.setText("客户有回应，订单有成交~");
            title.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            mCustomerAdapter.addFooterView(emptyView);
        }
    }

    public void onRefresh() {
        // Clearing the list and resetting page keeps the next response from being appended to
        // stale rows.
        page = 1;
        mCustomerAdapter.getData().clear();
        mCustomerAdapter.notifyDataSetChanged();
        selectCustomer();
    }

    private void selectCustomer() {
        // For example, the second page of status 3 sends page=2, size=10 and order_status=3, all
        // as strings.
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(pageSize));
        params.put("order_status", String.valueOf(orderStatus));
        mPresenter.selectCustomer(params);
    }
}
