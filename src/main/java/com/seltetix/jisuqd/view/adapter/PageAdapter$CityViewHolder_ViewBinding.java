/*
 * Connects a PageAdapter city row holder to its name TextView and clears that reference on unbind.
 * The lookup throws if the id is missing or the view is not a TextView, and unbinding twice also
 * throws.
 */
package com.seltetix.jisuqd.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltetix.jisuqd.R;

public class PageAdapter$CityViewHolder_ViewBinding implements Unbinder {
  private PageAdapter.CityViewHolder target;

  public PageAdapter$CityViewHolder_ViewBinding(PageAdapter.CityViewHolder target, View source) {
    this.target = target;

    target.mCityNameTv = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'mCityNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PageAdapter.CityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCityNameTv = null;
  }
}
