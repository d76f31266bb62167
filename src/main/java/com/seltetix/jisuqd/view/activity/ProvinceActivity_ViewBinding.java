/*
 * Looks up the province screen's content layout and recycler view under a root view by id and
 * stores them in a ProvinceActivity's fields. unbind clears those fields and may run only once.
 */
package com.seltetix.jisuqd.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltetix.jisuqd.R;

public class ProvinceActivity_ViewBinding implements Unbinder {
  private ProvinceActivity target;

  public ProvinceActivity_ViewBinding(ProvinceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProvinceActivity_ViewBinding(ProvinceActivity target, View source) {
    this.target = target;

    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentLl'", LinearLayout.class);
    target.mProvinceRv = Utils.findRequiredViewAsType(source, R.id.province_recycler_view, "field 'mProvinceRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProvinceActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws here rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLl = null;
    target.mProvinceRv = null;
  }
}
