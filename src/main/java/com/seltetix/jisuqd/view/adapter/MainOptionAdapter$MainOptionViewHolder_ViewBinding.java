/*
 * Connects a MainOptionAdapter row holder to its row container and label view, and clears both on
 * unbind. The container is looked up as a plain View and the label as a TextView. Each lookup
 * throws if the id is missing or, for the label, if the type is wrong.
 */
package com.seltetix.jisuqd.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltetix.jisuqd.R;

public class MainOptionAdapter$MainOptionViewHolder_ViewBinding implements Unbinder {
  private MainOptionAdapter.MainOptionViewHolder target;

  public MainOptionAdapter$MainOptionViewHolder_ViewBinding(
      MainOptionAdapter.MainOptionViewHolder target, View source) {
    this.target = target;

    target.mItemView = Utils.findRequiredView(source, R.id.item_view, "field 'mItemView'");
    target.mOptionNameTv = Utils.findRequiredViewAsType(source, R.id.text, "field 'mOptionNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MainOptionAdapter.MainOptionViewHolder target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemView = null;
    target.mOptionNameTv = null;
  }
}
