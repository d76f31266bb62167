/*
 * Assigns OrderDetailActivity's text views by id from a view tree, and connects the snatch_order
 * and call_phone views to the activity's onClick. Both listeners are DebouncingOnClickListener,
 * which ignores a click arriving too soon after a previous one. The two clickable views are kept
 * in fields so unbind can detach their listeners. unbind clears every field, detaches the
 * listeners and throws IllegalStateException if called again.
 */
package com.seltetix.jisuqd.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltetix.jisuqd.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * Keeps the snatch_order view so unbind can remove its listener.
   */
  private View view7f09024b;

  /**
   * Keeps the call_phone view so unbind can remove its listener.
   */
  private View view7f090083;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view so it can be stored and given a listener after lookup.
    View view;
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTv'", TextView.class);
    target.mApplyTimeTv = Utils.findRequiredViewAsType(source, R.id.apply_time, "field 'mApplyTimeTv'", TextView.class);
    target.mLoanAmountTv = Utils.findRequiredViewAsType(source, R.id.loan_amount, "field 'mLoanAmountTv'", TextView.class);
    target.mCityTv = Utils.findRequiredViewAsType(source, R.id.city, "field 'mCityTv'", TextView.class);
    target.mTelephoneTv = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'mTelephoneTv'", TextView.class);
    target.mSocialSecurityTv = Utils.findRequiredViewAsType(source, R.id.social_security, "field 'mSocialSecurityTv'", TextView.class);
    target.mProvidentFundTv = Utils.findRequiredViewAsType(source, R.id.provident_fund, "field 'mProvidentFundTv'", TextView.class);
    target.mMonthIncomeTv = Utils.findRequiredViewAsType(source, R.id.month_income, "field 'mMonthIncomeTv'", TextView.class);
    target.mIncomeTypeTv = Utils.findRequiredViewAsType(source, R.id.income_type, "field 'mIncomeTypeTv'", TextView.class);
    target.mCreditCardTv = Utils.findRequiredViewAsType(source, R.id.credit_card, "field 'mCreditCardTv'", TextView.class);
    target.mMicrofinanceTv = Utils.findRequiredViewAsType(source, R.id.microfinance, "field 'mMicrofinanceTv'", TextView.class);
    target.mMicrofinanceAmountTv = Utils.findRequiredViewAsType(source, R.id.microfinance_amount, "field 'mMicrofinanceAmountTv'", TextView.class);
    target.mHaveHouseTv = Utils.findRequiredViewAsType(source, R.id.have_house, "field 'mHaveHouseTv'", TextView.class);
    target.mHaveCartTv = Utils.findRequiredViewAsType(source, R.id.have_cart, "field 'mHaveCartTv'", TextView.class);
    target.mInsuranceInformationTv = Utils.findRequiredViewAsType(source, R.id.insurance_information, "field 'mInsuranceInformationTv'", TextView.class);
    // snatch_order is both a field and a click target, so it is found as a plain View, then cast,
    // and the error message names both uses.
    view = Utils.findRequiredView(source, R.id.snatch_order, "field 'mSnatchOrderTv' and method 'onClick'");
    target.mSnatchOrderTv = Utils.castView(view, R.id.snatch_order, "field 'mSnatchOrderTv'", TextView.class);
    view7f09024b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views call the same onClick, which has to tell them apart by the view
        // passed in.
        target.onClick(p0);
      }
    });
    target.mZhimaTv = Utils.findRequiredViewAsType(source, R.id.zhima, "field 'mZhimaTv'", TextView.class);
    target.mSeckillTv = Utils.findRequiredViewAsType(source, R.id.seckill, "field 'mSeckillTv'", TextView.class);
    target.mTimeLengthTv = Utils.findRequiredViewAsType(source, R.id.time_length, "field 'mTimeLengthTv'", TextView.class);
    target.mAgeTv = Utils.findRequiredViewAsType(source, R.id.age, "field 'mAgeTv'", TextView.class);
    // call_phone has only a click handler and no field, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.call_phone, "method 'onClick'");
    view7f090083 = view;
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
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind fail at the check above.
    this.target = null;

    target.mNameTv = null;
    target.mApplyTimeTv = null;
    target.mLoanAmountTv = null;
    target.mCityTv = null;
    target.mTelephoneTv = null;
    target.mSocialSecurityTv = null;
    target.mProvidentFundTv = null;
    target.mMonthIncomeTv = null;
    target.mIncomeTypeTv = null;
    target.mCreditCardTv = null;
    target.mMicrofinanceTv = null;
    target.mMicrofinanceAmountTv = null;
    target.mHaveHouseTv = null;
    target.mHaveCartTv = null;
    target.mInsuranceInformationTv = null;
    target.mSnatchOrderTv = null;
    target.mZhimaTv = null;
    target.mSeckillTv = null;
    target.mTimeLengthTv = null;
    target.mAgeTv = null;

    // The listener is detached before the reference is dropped, so the view no longer holds the
    // activity.
    view7f09024b.setOnClickListener(null);
    view7f09024b = null;
    view7f090083.setOnClickListener(null);
    view7f090083 = null;
  }
}
