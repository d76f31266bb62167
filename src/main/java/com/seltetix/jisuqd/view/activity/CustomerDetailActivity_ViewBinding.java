/*
 * Binds CustomerDetailActivity's views from a source view and releases them again. The constructor
 * looks up each required view by id and assigns the TextView fields. It also attaches debouncing
 * click listeners to return_order and call_phone, and both forward to the activity's onClick.
 * unbind clears the fields and both listeners; it can run only once, and after it the activity's
 * view fields are null.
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

/**
 * Binds CustomerDetailActivity's text fields and routes return_order and call_phone to onClick.
 */
public class CustomerDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds it null and throws.
   */
  private CustomerDetailActivity target;

  /**
   * The two clickable views, kept so that unbind can remove their listeners.
   */
  private View returnOrderView;
  private View callPhoneView;

  @UiThread
  public CustomerDetailActivity_ViewBinding(CustomerDetailActivity target) {
    // Uses the window's decor view as the root, so each id is looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerDetailActivity_ViewBinding(final CustomerDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and names
    // the field in the message.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTv'", TextView.class);
    target.mIsRealnameTv = Utils.findRequiredViewAsType(source, R.id.is_realname, "field 'mIsRealnameTv'", TextView.class);
    target.mApplyTimeTv = Utils.findRequiredViewAsType(source, R.id.apply_time, "field 'mApplyTimeTv'", TextView.class);
    target.mLoanAmountTv = Utils.findRequiredViewAsType(source, R.id.loan_amount, "field 'mLoanAmountTv'", TextView.class);
    target.mTelephoneTv = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'mTelephoneTv'", TextView.class);
    target.mAgeTv = Utils.findRequiredViewAsType(source, R.id.age, "field 'mAgeTv'", TextView.class);
    target.mCityTv = Utils.findRequiredViewAsType(source, R.id.city, "field 'mCityTv'", TextView.class);
    target.mSocialSecurityTv = Utils.findRequiredViewAsType(source, R.id.social_security, "field 'mSocialSecurityTv'", TextView.class);
    target.mProvidentFundTv = Utils.findRequiredViewAsType(source, R.id.provident_fund, "field 'mProvidentFundTv'", TextView.class);
    target.mMonthIncomeTv = Utils.findRequiredViewAsType(source, R.id.month_income, "field 'mMonthIncomeTv'", TextView.class);
    target.mIncomeTypeTv = Utils.findRequiredViewAsType(source, R.id.income_type, "field 'mIncomeTypeTv'", TextView.class);
    target.mCreditCardTv = Utils.findRequiredViewAsType(source, R.id.credit_card, "field 'mCreditCardTv'", TextView.class);
    target.mMicrofinanceAmountTv = Utils.findRequiredViewAsType(source, R.id.microfinance_amount, "field 'mMicrofinanceAmountTv'", TextView.class);
    target.mHaveHouseTv = Utils.findRequiredViewAsType(source, R.id.have_house, "field 'mHaveHouseTv'", TextView.class);
    target.mHaveCartTv = Utils.findRequiredViewAsType(source, R.id.have_cart, "field 'mHaveCartTv'", TextView.class);
    target.mInsuranceInformationTv = Utils.findRequiredViewAsType(source, R.id.insurance_information, "field 'mInsuranceInformationTv'", TextView.class);
    // return_order is both a field and a click target, so it is found once as a plain View and
    // then cast for the field; the same view also gets the listener.
    view = Utils.findRequiredView(source, R.id.return_order, "field 'mReturnOrderTv' and method 'onClick'");
    target.mReturnOrderTv = Utils.castView(view, R.id.return_order, "field 'mReturnOrderTv'", TextView.class);
    returnOrderView = view;
    // A fast second tap is dropped by the debouncing listener, so one quick double tap runs
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMicrofinanceTv = Utils.findRequiredViewAsType(source, R.id.microfinance, "field 'mMicrofinanceTv'", TextView.class);
    target.mZhimaTv = Utils.findRequiredViewAsType(source, R.id.zhima, "field 'mZhimaTv'", TextView.class);
    target.mSourceTv = Utils.findRequiredViewAsType(source, R.id.source, "field 'mSourceTv'", TextView.class);
    // call_phone has no field on the activity; the view is kept only in callPhoneView, for unbind.
    view = Utils.findRequiredView(source, R.id.call_phone, "method 'onClick'");
    callPhoneView = view;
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
    CustomerDetailActivity target = this.target;
    // Checked before anything is cleared, so a second unbind fails at once instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even if the activity object stays alive.
    target.mNameTv = null;
    target.mIsRealnameTv = null;
    target.mApplyTimeTv = null;
    target.mLoanAmountTv = null;
    target.mTelephoneTv = null;
    target.mAgeTv = null;
    target.mCityTv = null;
    target.mSocialSecurityTv = null;
    target.mProvidentFundTv = null;
    target.mMonthIncomeTv = null;
    target.mIncomeTypeTv = null;
    target.mCreditCardTv = null;
    target.mMicrofinanceAmountTv = null;
    target.mHaveHouseTv = null;
    target.mHaveCartTv = null;
    target.mInsuranceInformationTv = null;
    target.mReturnOrderTv = null;
    target.mMicrofinanceTv = null;
    target.mZhimaTv = null;
    target.mSourceTv = null;

    // Removing the listeners drops their reference to the activity; the constructor set both
    // views, so neither is null here.
    returnOrderView.setOnClickListener(null);
    returnOrderView = null;
    callPhoneView.setOnClickListener(null);
    callPhoneView = null;
  }
}
