/*
 * Shows the invitation records screen, an InvitationFragment placed in R.id.framelayout under a
 * transparent title bar. initView puts the fragment into the container. initTitle gives the status
 * bar light text with mStatusBarV as its spacer, and builds the back-arrow title bar inside
 * mToolbarContentRl. Both bound views must already be bound when initTitle runs.
 */
package com.seltetix.jisuqd.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.view.base.BaseActivity;
import com.seltetix.jisuqd.view.fragment.InvitationFragment;
import com.seltetix.jisuqd.view.widget.navigation.NavigationBar;

/**
 * 我的朋友
 */
public class MyFriendsActivity extends BaseActivity {

    @BindView(R.id.toolbar_content)
    RelativeLayout mToolbarContentRl;
    @BindView(R.id.status_bar_view)
    View mStatusBarV;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_friends);
    }

    @Override
    protected void initView() {
        InvitationFragment invitationFragment = new InvitationFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes anything already in the container, so a repeated call leaves one
        // fragment rather than stacking two.
        transaction.replace(R.id.framelayout, invitationFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initTitle() {
        // The status bar is given light text, and mStatusBarV occupies the status bar area above
        // the transparent toolbar.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarView(mStatusBarV)
                .init();
        new NavigationBar.Builder(this, mToolbarContentRl)
                .setTitle("邀请记录")
                .setTitleTextColor(ContextCompat.getColor(this, R.color.white))
                .setNavigationIcon(R.drawable.ic_arrow_back_white)
                .setToolbarBack(R.color.transparent)
                .showBottomShadow(8)
                .builder();

    }
}
