/*
 * Binds CityActivity's content layout and city list to their views by resource id, and clears both
 * fields again on unbind.
 */
package com.seltetix.jisuqd.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltetix.jisuqd.R;

public class CityActivity_ViewBinding implements Unbinder {
  private CityActivity target;

  public CityActivity_ViewBinding(CityActivity target) {
    // With no source view given, looks up the views in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CityActivity_ViewBinding(CityActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is missing or the view has a
    // different type, so a layout mismatch fails at bind time.
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentLl'", LinearLayout.class);
    target.mCityRv = Utils.findRequiredViewAsType(source, R.id.city_recycler_view, "field 'mCityRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CityActivity target = this.target;
    // target is set to null on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLl = null;
    target.mCityRv = null;
  }
}
