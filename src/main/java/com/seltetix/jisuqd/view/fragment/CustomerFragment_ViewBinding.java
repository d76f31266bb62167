/*
 * Binds CustomerFragment's five view fields to views in its inflated layout by id, and clears them
 * again on unbind.
 */
package com.seltetix.jisuqd.view.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltetix.jisuqd.R;

public class CustomerFragment_ViewBinding implements Unbinder {
  private CustomerFragment target;

  public CustomerFragment_ViewBinding(CustomerFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout; the
    // typed variants also check the view's class.
    target.mStationV = Utils.findRequiredView(source, R.id.station_view, "field 'mStationV'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mCustomerRv = Utils.findRequiredViewAsType(source, R.id.customer_recycler_view, "field 'mCustomerRv'", RecyclerView.class);
    target.mOrderTypeRg = Utils.findRequiredViewAsType(source, R.id.orderType, "field 'mOrderTypeRg'", RadioGroup.class);
    target.mType1Rb = Utils.findRequiredViewAsType(source, R.id.type1, "field 'mType1Rb'", RadioButton.class);
  }

  @Override
  public void unbind() {
    CustomerFragment target = this.target;
    // A second unbind call throws, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStationV = null;
    target.mRefreshLayout = null;
    target.mCustomerRv = null;
    target.mOrderTypeRg = null;
    target.mType1Rb = null;
  }
}
