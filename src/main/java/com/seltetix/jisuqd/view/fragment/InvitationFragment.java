/*
 * Shows the invitation reward list in pages of 15, with pull-to-refresh and load-more. initView
 * builds the presenter, wires up the list and requests page 1. A refresh resets to page 1 and
 * clears the list, and load-more requests the next page. Rows arrive through setInviteList, which
 * appends them and ends paging on a short page.
 */
package com.seltetix.jisuqd.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.InvitationInfo;
import com.seltetix.jisuqd.presenter.IInvitationPresenter;
import com.seltetix.jisuqd.presenter.impl.InvitationPresenterImpl;
import com.seltetix.jisuqd.view.adapter.InvitationAdapter;
import com.seltetix.jisuqd.view.base.BaseFragment;

import java.util.List;

/**
 * 邀请奖励
 */
public class InvitationFragment extends BaseFragment {


    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.customer_recycler_view)
    RecyclerView mRecyclerView;

    private IInvitationPresenter mIKxInvitationPresenter;
    private InvitationAdapter mInvitationAdapter;
    private int page = 1;
    private final int size = 15;
    /**
     * Always 0 and sent with every request.
     */
    private final int inviteType = 0; // 邀请类型


    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_invitation, container, false);
    }

    @Override
    protected void initView() {
        mIKxInvitationPresenter = new InvitationPresenterImpl(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mInvitationAdapter = new InvitationAdapter());
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting and clearing before the request makes the response replace the old
                // rows rather than extend them.
                page = 1;
                mInvitationAdapter.getData().clear();
                mInvitationAdapter.notifyDataSetChanged();
                mIKxInvitationPresenter.getInviteList(page, size, inviteType);
            }
        });
        mInvitationAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the call so the presenter gets the next page, for example 2 after
                // the first load.
                page++;
                mIKxInvitationPresenter.getInviteList(page, size, inviteType);
            }
        });
        mIKxInvitationPresenter.getInviteList(page, size, inviteType);
    }

    @Override
    public void hiddenDialog() {
        super.hiddenDialog();
        // Stops the refresh spinner whenever the base dialog is hidden.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void setInviteList(List<InvitationInfo.DataBean.InviteListBean> invitationInfos) {
        int len = 0;
        if (null != invitationInfos) {
            len = invitationInfos.size();
            mInvitationAdapter.addData(invitationInfos);
        }
        // Fewer than 15 rows, or a null list, marks the end of paging; exactly 15 keeps load-more
        // open.
        if (len < size) {
            mInvitationAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            mInvitationAdapter.getLoadMoreModule().loadMoreComplete();
        }
        mInvitationAdapter.notifyDataSetChanged();
    }
}
