/*
 * Binds CouponActivity's refresh layout, coupon list, status radio group and first radio button by
 * resource id, and clears all four fields again on unbind.
 */
package com.seltetix.jisuqd.view.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltetix.jisuqd.R;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  public CouponActivity_ViewBinding(CouponActivity target) {
    // With no source view given, looks up the views in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CouponActivity_ViewBinding(CouponActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when an id is missing or a view has a different
    // type, so a layout mismatch fails here rather than at first use.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mCouponRv = Utils.findRequiredViewAsType(source, R.id.coupon_recycler_view, "field 'mCouponRv'", RecyclerView.class);
    target.mOrderTypeRg = Utils.findRequiredViewAsType(source, R.id.orderType, "field 'mOrderTypeRg'", RadioGroup.class);
    target.mType1Rb = Utils.findRequiredViewAsType(source, R.id.type1, "field 'mType1Rb'", RadioButton.class);
  }

  @Override
  public void unbind() {
    CouponActivity target = this.target;
    // target is set to null on the first unbind, so calling unbind twice throws instead of
    // clearing the fields silently again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mCouponRv = null;
    target.mOrderTypeRg = null;
    target.mType1Rb = null;
  }
}
