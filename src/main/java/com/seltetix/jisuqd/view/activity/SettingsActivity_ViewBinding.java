/*
 * Connects SettingsActivity's three @BindView text fields and eight @OnClick rows to the views of
 * its layout, and undoes that in unbind. The constructor looks up each view by id under the source
 * view and stores the text views into the activity's fields. It gives each row a
 * DebouncingOnClickListener that forwards to the one SettingsActivity.onClick. References to the
 * eight clickable views are kept only so unbind can remove their listeners later; unbind may run
 * only once.
 */
package com.seltetix.jisuqd.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltetix.jisuqd.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private SettingsActivity target;

  private View aboutUsView;
  private View agreementView;
  private View clearCacheView;
  private View logoutView;
  private View deleteAccountView;
  private View pushSettingView;
  private View permissionsView;
  private View privacyProtocolView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's content layout can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view isn't a TextView; the quoted
    // text names the field in that error message.
    target.mCacheSizeTv = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'mCacheSizeTv'", TextView.class);
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersionTv'", TextView.class);
    target.mPushStatusTv = Utils.findRequiredViewAsType(source, R.id.pushStatus, "field 'mPushStatusTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.about_us, "method 'onClick'");
    aboutUsView = view;
    // The debouncing listener drops a repeated tap that arrives in quick succession, so a double
    // tap on a row such as logout reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement, "method 'onClick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_protocol, "method 'onClick'");
    privacyProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache, "method 'onClick'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_account, "method 'onClick'");
    deleteAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pushSetting, "method 'onClick'");
    pushSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.permissions, "method 'onClick'");
    permissionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'onClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the null view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity fields and the click listeners stops the views and this binding from
    // keeping each other reachable after the activity is gone.
    target.mCacheSizeTv = null;
    target.mVersionTv = null;
    target.mPushStatusTv = null;

    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    privacyProtocolView.setOnClickListener(null);
    privacyProtocolView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    deleteAccountView.setOnClickListener(null);
    deleteAccountView = null;
    pushSettingView.setOnClickListener(null);
    pushSettingView = null;
    permissionsView.setOnClickListener(null);
    permissionsView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
