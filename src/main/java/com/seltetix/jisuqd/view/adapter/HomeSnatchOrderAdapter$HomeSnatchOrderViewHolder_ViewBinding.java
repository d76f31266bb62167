/*
 * Wires the nine tag and button TextViews of a HomeSnatchOrderAdapter row holder to the views
 * inside one inflated row, and releases them again. The constructor looks up each view by id in
 * the source row and stores it in the matching holder field. unbind drops every one of those
 * references. ButterKnife.bind in the holder constructor creates this binding, so the lookups run
 * once per holder rather than on every bind.
 */
package com.seltetix.jisuqd.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltetix.jisuqd.R;

public class HomeSnatchOrderAdapter$HomeSnatchOrderViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; a null value marks the bindings as already cleared.
   */
  private HomeSnatchOrderAdapter.HomeSnatchOrderViewHolder target;

  public HomeSnatchOrderAdapter$HomeSnatchOrderViewHolder_ViewBinding(
      HomeSnatchOrderAdapter.HomeSnatchOrderViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view found is not a
    // TextView; the quoted field name only labels that error.
    target.mHaveHouseTv = Utils.findRequiredViewAsType(source, R.id.have_house, "field 'mHaveHouseTv'", TextView.class);
    target.mHaveSocialSecurityTv = Utils.findRequiredViewAsType(source, R.id.have_social_security, "field 'mHaveSocialSecurityTv'", TextView.class);
    target.mHaveAccumulationFundTv = Utils.findRequiredViewAsType(source, R.id.have_accumulation_fund, "field 'mHaveAccumulationFundTv'", TextView.class);
    target.mHaveCartTv = Utils.findRequiredViewAsType(source, R.id.have_cart, "field 'mHaveCartTv'", TextView.class);
    target.mHaveSesameTv = Utils.findRequiredViewAsType(source, R.id.sesame, "field 'mHaveSesameTv'", TextView.class);
    target.mMicrofinanceTv = Utils.findRequiredViewAsType(source, R.id.microfinance, "field 'mMicrofinanceTv'", TextView.class);
    target.mHaveInsurancePolicyTv = Utils.findRequiredViewAsType(source, R.id.have_insurance_policy, "field 'mHaveInsurancePolicyTv'", TextView.class);
    target.mCreditSituationTv = Utils.findRequiredViewAsType(source, R.id.have_credit, "field 'mCreditSituationTv'", TextView.class);
    target.snatchTv = Utils.findRequiredViewAsType(source, R.id.snatch, "field 'snatchTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeSnatchOrderAdapter.HomeSnatchOrderViewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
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
    target.snatchTv = null;
  }
}
