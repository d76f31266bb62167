/*
 * Connects a ProvinceAdapter row holder to its province name TextView and clears that reference on
 * unbind. The lookup throws if the id is missing or the view is not a TextView.
 */
package com.seltetix.jisuqd.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltetix.jisuqd.R;

public class ProvinceAdapter$ProvinceViewHolder_ViewBinding implements Unbinder {
  private ProvinceAdapter.ProvinceViewHolder target;

  public ProvinceAdapter$ProvinceViewHolder_ViewBinding(ProvinceAdapter.ProvinceViewHolder target,
      View source) {
    this.target = target;

    target.mProvinceNameTv = Utils.findRequiredViewAsType(source, R.id.province_name, "field 'mProvinceNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ProvinceAdapter.ProvinceViewHolder target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProvinceNameTv = null;
  }
}
