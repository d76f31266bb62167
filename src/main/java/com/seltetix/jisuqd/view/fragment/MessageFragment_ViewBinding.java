/*
 * Binds the message fragment's status-bar spacer, refresh layout, recycler view, type radio group
 * and first radio button from an inflated view, and nulls them all on unbind.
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

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    // The spacer is looked up as a plain View with no type check; the other lookups also check the
    // view's class and throw if the view is missing or of the wrong type.
    target.mStationV = Utils.findRequiredView(source, R.id.station_view, "field 'mStationV'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.messageRv = Utils.findRequiredViewAsType(source, R.id.messageRv, "field 'messageRv'", RecyclerView.class);
    target.mOrderTypeRg = Utils.findRequiredViewAsType(source, R.id.orderType, "field 'mOrderTypeRg'", RadioGroup.class);
    target.mType1Rb = Utils.findRequiredViewAsType(source, R.id.type1, "field 'mType1Rb'", RadioButton.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // Unbinding twice throws, because the target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, code that touches the views, such as hiddenDialog, must check them
    // for null.
    target.mStationV = null;
    target.mRefreshLayout = null;
    target.messageRv = null;
    target.mOrderTypeRg = null;
    target.mType1Rb = null;
  }
}
