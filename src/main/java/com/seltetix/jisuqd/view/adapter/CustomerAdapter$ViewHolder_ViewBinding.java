/*
 * Binds eleven views of a customer row into CustomerAdapter.ViewHolder: eight TextView tags, the
 * order-status ImageView, and the refund and contact buttons. Each lookup is required, so a row
 * layout missing any of these ids fails as soon as the holder is bound, not later when convert
 * touches the field. unbind nulls the same eleven fields and drops the target, and a second call
 * throws because the target is already null.
 */
package com.seltetix.jisuqd.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltetix.jisuqd.R;

public class CustomerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerAdapter.ViewHolder target;

  public CustomerAdapter$ViewHolder_ViewBinding(CustomerAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name appears only in the error message raised when the id is absent from
    // the row.
    target.mHaveHouseTv = Utils.findRequiredViewAsType(source, R.id.have_house, "field 'mHaveHouseTv'", TextView.class);
    target.mHaveSocialSecurityTv = Utils.findRequiredViewAsType(source, R.id.have_social_security, "field 'mHaveSocialSecurityTv'", TextView.class);
    target.mHaveAccumulationFundTv = Utils.findRequiredViewAsType(source, R.id.have_accumulation_fund, "field 'mHaveAccumulationFundTv'", TextView.class);
    target.mHaveCartTv = Utils.findRequiredViewAsType(source, R.id.have_cart, "field 'mHaveCartTv'", TextView.class);
    target.mHaveSesameTv = Utils.findRequiredViewAsType(source, R.id.sesame, "field 'mHaveSesameTv'", TextView.class);
    target.mMicrofinanceTv = Utils.findRequiredViewAsType(source, R.id.microfinance, "field 'mMicrofinanceTv'", TextView.class);
    target.mHaveInsurancePolicyTv = Utils.findRequiredViewAsType(source, R.id.have_insurance_policy, "field 'mHaveInsurancePolicyTv'", TextView.class);
    target.mCreditSituationTv = Utils.findRequiredViewAsType(source, R.id.have_credit, "field 'mCreditSituationTv'", TextView.class);
    target.mOrderStatusIv = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'mOrderStatusIv'", ImageView.class);
    target.mRefundTv = Utils.findRequiredViewAsType(source, R.id.refund, "field 'mRefundTv'", TextView.class);
    target.mContactCustomerTv = Utils.findRequiredViewAsType(source, R.id.contact_customer, "field 'mContactCustomerTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomerAdapter.ViewHolder target = this.target;
    // Nulling every field means the holder no longer references the row's views once it has been
    // unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHaveHouseTv = null;
    target.mHaveSocialSecurityTv = null;
    target.mHaveAccumulationFundTv = null;
    target.mHaveCartTv = null;
    target.mHaveSesameTv = null;
    target.mMicrofinanceTv = null;
    target.mHaveInsurancePolicyTv = null;
    target.mCreditSituationTv = null;
    target.mOrderStatusIv = null;
    target.mRefundTv = null;
    target.mContactCustomerTv = null;
  }
}
