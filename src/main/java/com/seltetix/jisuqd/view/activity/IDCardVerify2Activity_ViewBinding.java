/*
 * ButterKnife binding for IDCardVerify2Activity. The constructor finds the three photo views,
 * assigns them to the activity's fields and sends clicks on them and on next_step to the
 * activity's onClick. unbind clears those fields and detaches every listener.
 */
package com.seltetix.jisuqd.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltetix.jisuqd.R;

public class IDCardVerify2Activity_ViewBinding implements Unbinder {
  private IDCardVerify2Activity target;

  /**
   * Each bound view is kept so unbind can detach its listener after the activity's fields are
   * cleared.
   */
  private View idcardFrontView;

  private View idcardBackView;

  private View idcardHandView;

  private View nextStepView;

  public IDCardVerify2Activity_ViewBinding(IDCardVerify2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IDCardVerify2Activity_ViewBinding(final IDCardVerify2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing, and castView fails if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.idcard_front, "field 'mIdcardFrontIv' and method 'onClick'");
    target.mIdcardFrontIv = Utils.castView(view, R.id.idcard_front, "field 'mIdcardFrontIv'", ImageView.class);
    idcardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idcard_back, "field 'mIdcardBackIv' and method 'onClick'");
    target.mIdcardBackIv = Utils.castView(view, R.id.idcard_back, "field 'mIdcardBackIv'", ImageView.class);
    idcardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idcard_hand, "field 'mIdcardHandIv' and method 'onClick'");
    target.mIdcardHandIv = Utils.castView(view, R.id.idcard_hand, "field 'mIdcardHandIv'", ImageView.class);
    idcardHandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // next_step gets only a click listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.next_step, "method 'onClick'");
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IDCardVerify2Activity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdcardFrontIv = null;
    target.mIdcardBackIv = null;
    target.mIdcardHandIv = null;

    idcardFrontView.setOnClickListener(null);
    idcardFrontView = null;
    idcardBackView.setOnClickListener(null);
    idcardBackView = null;
    idcardHandView.setOnClickListener(null);
    idcardHandView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
