package com.seltetix.jisuqd.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltetix.jisuqd.R;

/**
 * Fills CouponRechargeActivity's fields and routes clicks on use_immediately to onClick.
 */
public class CouponRechargeActivity_ViewBinding implements Unbinder {
  private CouponRechargeActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View useImmediatelyView;

  public CouponRechargeActivity_ViewBinding(CouponRechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CouponRechargeActivity_ViewBinding(final CouponRechargeActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mCouponRv = Utils.findRequiredViewAsType(source, R.id.coupon_recycler_view, "field 'mCouponRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.use_immediately, "method 'onClick'");
    useImmediatelyView = view;
    // The debouncing listener ignores further clicks until the next frame, so one burst of taps
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CouponRechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mCouponRv = null;

    // Clearing the listener stops the view from referencing the activity after unbind.
    useImmediatelyView.setOnClickListener(null);
    useImmediatelyView = null;
  }
}
