/*
 * ButterKnife binding for IDCardVerify1Activity. The constructor looks up the two input fields and
 * the next-step view in the given root and routes clicks on next_step to the activity's onClick.
 * unbind reverses this and may be called only once.
 */
package com.seltetix.jisuqd.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltetix.jisuqd.R;

public class IDCardVerify1Activity_ViewBinding implements Unbinder {
  private IDCardVerify1Activity target;

  private View nextStepView;

  public IDCardVerify1Activity_ViewBinding(IDCardVerify1Activity target) {
    // Uses the window's decor view as the root, so binding needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  public IDCardVerify1Activity_ViewBinding(final IDCardVerify1Activity target, View source) {
    this.target = target;

    View view;
    target.mRealnameEt = Utils.findRequiredViewAsType(source, R.id.realname, "field 'mRealnameEt'", EditText.class);
    target.mIdcardNumberEt = Utils.findRequiredViewAsType(source, R.id.idcard_number, "field 'mIdcardNumberEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next_step, "field 'mConfirmTv' and method 'onClick'");
    target.mConfirmTv = Utils.castView(view, R.id.next_step, "field 'mConfirmTv'", TextView.class);
    nextStepView = view;
    // The debouncing listener drops rapid repeat taps, so the next step is not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IDCardVerify1Activity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRealnameEt = null;
    target.mIdcardNumberEt = null;
    target.mConfirmTv = null;

    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
