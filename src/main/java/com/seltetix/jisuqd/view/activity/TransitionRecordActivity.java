/*
 * Shows a paged list of transaction records split into two tabs: left for type 1, right for type
 * 0. Each request goes through selectTransitionRecord, which sends the current page, size and type
 * to ITransitionRecordPresenter. Results come back in onGetTransitionRecordSuccess and are
 * appended to mTransitionRecordList, the list the adapter displays. Pull-to-refresh and tab
 * switches reset page to 1 and clear the list before requesting, while the adapter's load-more
 * module increments page. A page shorter than pageSize ends loading, and an empty list shows a
 * footer message.
 */
package com.seltetix.jisuqd.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.TransitionRecord;
import com.seltetix.jisuqd.presenter.ITransitionRecordPresenter;
import com.seltetix.jisuqd.presenter.impl.TransitionRecordPresenterImpl;
import com.seltetix.jisuqd.utils.DisplayUtil;
import com.seltetix.jisuqd.view.adapter.TransitionRecordAdapter;
import com.seltetix.jisuqd.view.base.BaseActivity;
import com.seltetix.jisuqd.view.iview.ITransitionRecordView;
import com.seltetix.jisuqd.view.widget.navigation.NavigationBar;
import com.seltetix.jisuqd.view.widget.recyclerview.RecyclerViewDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransitionRecordActivity extends BaseActivity implements ITransitionRecordView {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.transition_record_recycler_view)
    RecyclerView mTransitionRecordRv;
    @BindView(R.id.left_text)
    TextView mLeftTextTv;
    @BindView(R.id.left_tab)
    View mLeftTabV;
    @BindView(R.id.right_text)
    TextView mRightTextTv;
    @BindView(R.id.right_tab)
    View mRightTabV;

    private TransitionRecordAdapter mTransitionRecordAdapter;
    private ITransitionRecordPresenter mPresenter;
    private List<TransitionRecord> mTransitionRecordList;
    /**
     * One-based page index sent with each request; reset to 1 whenever the list is cleared.
     */
    private int page = 1;
    /**
     * Rows per request, and also the threshold that decides whether more pages may follow.
     */
    private final int pageSize = 20;
    //交易记录类型（左侧标签为1，右侧标签为0）
    private int type = 1;
    /**
     * The footer shown for an empty list, kept so it can be removed before the next result is
     * shown; this leaves at most one such footer.
     */
    private View emptyView;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_transition_record);
    }

    @Override
    protected void initView() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared and the adapter notified before the request, so rows already
                // shown are not kept alongside the new page-1 rows.
                page = 1;
                mTransitionRecordList.clear();
                mTransitionRecordAdapter.notifyDataSetChanged();
                selectTransitionRecord();
            }
        });

        mTransitionRecordRv.setLayoutManager(new LinearLayoutManager(this));
        mTransitionRecordList = new ArrayList<>();
        // The adapter shares this list instance. Rows are added to the list and the adapter is
        // notified; the adapter is never handed a new list.
        mTransitionRecordAdapter = new TransitionRecordAdapter(mTransitionRecordList);
        mTransitionRecordAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is advanced before the request, so successive load-more calls fetch pages
                // 2, 3 and so on.
                page++;
                selectTransitionRecord();
            }
        });
        mTransitionRecordRv.setAdapter(mTransitionRecordAdapter);
        mTransitionRecordRv.addItemDecoration(new RecyclerViewDecoration.Builder(this)
                .mode(0)
                .color(ContextCompat.getColor(this, R.color.activityBackColor))
                .thickness((int) DisplayUtil.dp2px(8))
                .lastLineVisible(true)
                .firstLineVisible(true)
                .create());
    }

    @Override
    protected void initData() {
        mPresenter = new TransitionRecordPresenterImpl(this);
        selectTransitionRecord();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("交易记录")
                .builder();
    }

    @OnClick({R.id.left_view, R.id.right_view})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_view:
                // Tapping the tab that is already selected returns early and does no reload.
                if (type == 1)
                    return;
                checkLeft();
                type = 1;
                page = 1;
                mTransitionRecordList.clear();
                mTransitionRecordAdapter.notifyDataSetChanged();
                selectTransitionRecord();
                break;
            case R.id.right_view:
                if (type == 0)
                    return;
                checkRight();
                type = 0;
                page = 1;
                mTransitionRecordList.clear();
                mTransitionRecordAdapter.notifyDataSetChanged();
                selectTransitionRecord();
                break;
        }
    }

    @Override
    public void hiddenDialog() {
        super.hiddenDialog();
        // Hiding the loading dialog also stops the pull-to-refresh spinner. unbind sets
        // mRefreshLayout to null, so the check covers a call that arrives after that.
        if (mRefreshLayout != null)
            mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onGetTransitionRecordSuccess(List<TransitionRecord> records) {
        int number = 0;
        // A null result counts as zero rows, which ends loading just like an empty page.
        if (records != null) {
            number = records.size();
            mTransitionRecordList.addAll(records);
        }
        // Example: 45 records at size 20 arrive as 20, 20, 5; the third page has 5 < 20, so
        // loadMoreEnd stops further onLoadMore calls. With exactly 40 records, page 3 returns 0
        // and ends the same way.
        if (number < pageSize) {
            mTransitionRecordAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            mTransitionRecordAdapter.getLoadMoreModule().loadMoreComplete();
        }
        mTransitionRecordAdapter.notifyDataSetChanged();
        if (emptyView != null) {
            mTransitionRecordAdapter.removeFooterView(emptyView);
        }
        // The check uses the whole list rather than this page, so a short later page never shows
        // the empty message.
        if (mTransitionRecordList.size() == 0) {
            emptyView = LayoutInflater.from(this).inflate(R.layout.view_error_page, mTransitionRecordRv, false);
            TextView textView = emptyView.findViewById(R.id.title_text);
            textView.setText("暂无交易记录！");
            textView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            mTransitionRecordAdapter.addFooterView(emptyView);
        }
    }

    private void selectTransitionRecord() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(pageSize));
        params.put("type", String.valueOf(type));
        mPresenter.selectTransitionRecord(params);
    }

    private void checkLeft() {
        mLeftTextTv.setTextColor(getResources().getColor(R.color.colorPrimary));
        mLeftTabV.setVisibility(View.VISIBLE);
        mRightTextTv.setTextColor(getResources().getColor(R.color.textColor666));
        mRightTabV.setVisibility(View.INVISIBLE);
    }

    private void checkRight() {
        mLeftTextTv.setTextColor(getResources().getColor(R.color.textColor666));
        mLeftTabV.setVisibility(View.INVISIBLE);
        mRightTextTv.setTextColor(getResources().getColor(R.color.colorPrimary));
        mRightTabV.setVisibility(View.VISIBLE);
    }
}
