/*
 * Wires a RechargeActivity to its layout. The two-argument constructor looks up five views by id
 * and stores them in the activity's fields. It then gives the coupon row and the pay button
 * debounced click listeners that both call the activity's onClick, which tells the two apart by
 * the view it receives. unbind reverses all of this, and it can run only once.
 */
package com.seltetix.jisuqd.view.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltetix.jisuqd.R;
import com.stx.xhb.androidx.XBanner;

/**
 * Binds RechargeActivity's views and routes the coupon row and the pay button to onClick.
 */
public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * Kept only so unbind can detach its listener later.
   */
  private View chooseCouponView;
  private View payView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    // Each findRequired call throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalanceTv'", TextView.class);
    target.mXBanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'mXBanner'", XBanner.class);
    target.mPriceRv = Utils.findRequiredViewAsType(source, R.id.price_recycler_view, "field 'mPriceRv'", RecyclerView.class);
    target.mCouponTv = Utils.findRequiredViewAsType(source, R.id.coupon_text, "field 'mCouponTv'", TextView.class);
    target.mPayTypeRg = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'mPayTypeRg'", RadioGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.choose_coupon, "method 'onClick'");
    chooseCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay, "method 'onClick'");
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // target is cleared just below, so a second unbind throws here instead of running on cleared
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBalanceTv = null;
    target.mXBanner = null;
    target.mPriceRv = null;
    target.mCouponTv = null;
    target.mPayTypeRg = null;

    // Removing the listeners drops the anonymous classes that hold the activity.
    chooseCouponView.setOnClickListener(null);
    chooseCouponView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
