/*
 * Binds only the confirm button of VerifyResultActivity. There is no view field to fill, so it
 * just installs a debounced click listener forwarding to onClick and keeps the view so unbind can
 * remove that listener.
 */
package com.seltetix.jisuqd.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltetix.jisuqd.R;

public class VerifyResultActivity_ViewBinding implements Unbinder {
  private VerifyResultActivity target;

  private View mConfirmView;

  public VerifyResultActivity_ViewBinding(VerifyResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerifyResultActivity_ViewBinding(final VerifyResultActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: a layout without confirm throws here.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
    mConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyResultActivity target = this.target;
    // Target doubles as the cleared flag, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    mConfirmView.setOnClickListener(null);
    mConfirmView = null;
  }
}
