/*
 * Connects HomeFragment's view fields to its layout and routes eight tappable views to the
 * fragment's single onClick. The constructor looks up each view by id and stores it in the
 * matching field. For clickable views it also keeps a private reference here, so that unbind can
 * detach their listeners later. unbind nulls every field on the fragment, removes the eight
 * listeners, and may run only once.
 */
package com.seltetix.jisuqd.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.view.widget.CustomSwipeRefreshLayout;
import com.seltetix.jisuqd.view.widget.mzbanner.MZBannerView;
import com.stx.xhb.androidx.XBanner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * References to the eight views that get click listeners, held so unbind can clear those
   * listeners; the last four have no field on the fragment.
   */
  private View menuOneView;

  private View menuTwoView;

  private View menuThrView;

  private View menuForView;

  private View addressView;

  private View filterView;

  private View resetView;

  private View confirmView;

  /**
   * target is final so the anonymous listeners below can call its onClick.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, then cast into a field where one
    // exists, and given a listener.
    View view;
    // Each required lookup throws with the quoted description if the id is absent from the layout;
    // typed lookups also fail on a class mismatch.
    target.mStationV = Utils.findRequiredView(source, R.id.station_view, "field 'mStationV'");
    target.mCityNameTv = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'mCityNameTv'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomSwipeRefreshLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mHomeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'mHomeBanner'", MZBannerView.class);
    target.mSnatchOrderRv = Utils.findRequiredViewAsType(source, R.id.snatch_order_recycler_view, "field 'mSnatchOrderRv'", RecyclerView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawerStationV = Utils.findRequiredView(source, R.id.drawer_station_view, "field 'mDrawerStationV'");
    target.mAmountMinEt = Utils.findRequiredViewAsType(source, R.id.amount_scope_lower, "field 'mAmountMinEt'", EditText.class);
    target.mAmountMaxEt = Utils.findRequiredViewAsType(source, R.id.amount_scope_higher, "field 'mAmountMaxEt'", EditText.class);
    target.mAgeMinEt = Utils.findRequiredViewAsType(source, R.id.age_scope_lower, "field 'mAgeMinEt'", EditText.class);
    target.mAgeMaxEt = Utils.findRequiredViewAsType(source, R.id.age_scope_higher, "field 'mAgeMaxEt'", EditText.class);
    target.mCustomerStateRv = Utils.findRequiredViewAsType(source, R.id.customer_state_grid_view, "field 'mCustomerStateRv'", RecyclerView.class);
    target.mMenuLine = Utils.findRequiredViewAsType(source, R.id.menu_line, "field 'mMenuLine'", LinearLayout.class);
    // The description names both the field and the method because this one view backs both.
    view = Utils.findRequiredView(source, R.id.menu_one, "field 'mMenuOneLl' and method 'onClick'");
    // castView checks that the view already found is a LinearLayout before it is stored.
    target.mMenuOneLl = Utils.castView(view, R.id.menu_one, "field 'mMenuOneLl'", LinearLayout.class);
    menuOneView = view;
    // The debouncing listener drops repeated taps that arrive before the main thread has moved on.
    // It passes the tapped view to the fragment so its onClick can tell which view was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same lookup, cast and listener pattern for the second menu item; the third and fourth follow
    // it too.
    view = Utils.findRequiredView(source, R.id.menu_two, "field 'mMenuTwoLl' and method 'onClick'");
    target.mMenuTwoLl = Utils.castView(view, R.id.menu_two, "field 'mMenuTwoLl'", LinearLayout.class);
    menuTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_thr, "field 'mMenuThrLl' and method 'onClick'");
    target.mMenuThrLl = Utils.castView(view, R.id.menu_thr, "field 'mMenuThrLl'", LinearLayout.class);
    menuThrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_for, "field 'mMenuForLl' and method 'onClick'");
    target.mMenuForLl = Utils.castView(view, R.id.menu_for, "field 'mMenuForLl'", LinearLayout.class);
    menuForView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", ImageView.class);
    target.tvTitleOne = Utils.findRequiredViewAsType(source, R.id.tv_title_one, "field 'tvTitleOne'", TextView.class);
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", ImageView.class);
    target.tvTitleTwo = Utils.findRequiredViewAsType(source, R.id.tv_title_two, "field 'tvTitleTwo'", TextView.class);
    target.ivThr = Utils.findRequiredViewAsType(source, R.id.iv_thr, "field 'ivThr'", ImageView.class);
    target.tvTitleThr = Utils.findRequiredViewAsType(source, R.id.tv_title_thr, "field 'tvTitleThr'", TextView.class);
    target.ivFor = Utils.findRequiredViewAsType(source, R.id.iv_for, "field 'ivFor'", ImageView.class);
    target.tvTitleFor = Utils.findRequiredViewAsType(source, R.id.tv_title_for, "field 'tvTitleFor'", TextView.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tableLayout, "field 'tableLayout'", TabLayout.class);
    target.mXBanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'mXBanner'", XBanner.class);
    target.xbannerTopLine = Utils.findRequiredView(source, R.id.xbannerTopLine, "field 'xbannerTopLine'");
    target.xbannerBottomLine = Utils.findRequiredView(source, R.id.xbannerBottomLine, "field 'xbannerBottomLine'");
    // These four views only receive clicks; no fragment field holds them, so the private reference
    // is the only handle unbind has.
    view = Utils.findRequiredView(source, R.id.address_view, "method 'onClick'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter, "method 'onClick'");
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset, "method 'onClick'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Calling unbind twice throws, since target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the view tree.
    target.mStationV = null;
    target.mCityNameTv = null;
    target.mRefreshLayout = null;
    target.mAppBarLayout = null;
    target.mHomeBanner = null;
    target.mSnatchOrderRv = null;
    target.mDrawerLayout = null;
    target.mDrawerStationV = null;
    target.mAmountMinEt = null;
    target.mAmountMaxEt = null;
    target.mAgeMinEt = null;
    target.mAgeMaxEt = null;
    target.mCustomerStateRv = null;
    target.mMenuLine = null;
    target.mMenuOneLl = null;
    target.mMenuTwoLl = null;
    target.mMenuThrLl = null;
    target.mMenuForLl = null;
    target.ivOne = null;
    target.tvTitleOne = null;
    target.ivTwo = null;
    target.tvTitleTwo = null;
    target.ivThr = null;
    target.tvTitleThr = null;
    target.ivFor = null;
    target.tvTitleFor = null;
    target.tableLayout = null;
    target.mXBanner = null;
    target.xbannerTopLine = null;
    target.xbannerBottomLine = null;

    // Each stored view has its listener removed before the reference is dropped, so it no longer
    // calls into the fragment.
    menuOneView.setOnClickListener(null);
    menuOneView = null;
    menuTwoView.setOnClickListener(null);
    menuTwoView = null;
    menuThrView.setOnClickListener(null);
    menuThrView = null;
    menuForView.setOnClickListener(null);
    menuForView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
