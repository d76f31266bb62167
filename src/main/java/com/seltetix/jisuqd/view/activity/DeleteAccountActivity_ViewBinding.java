/*
 * Finds delete_account in the activity's layout and attaches a debouncing click listener that
 * forwards to DeleteAccountActivity.onClick. unbind removes that listener and can run only once; a
 * second call throws.
 */
package com.seltetix.jisuqd.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltetix.jisuqd.R;

/**
 * Routes DeleteAccountActivity's delete_account button to onClick.
 */
public class DeleteAccountActivity_ViewBinding implements Unbinder {
  private DeleteAccountActivity target;

  private View deleteAccountView;

  @UiThread
  public DeleteAccountActivity_ViewBinding(DeleteAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeleteAccountActivity_ViewBinding(final DeleteAccountActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no delete_account view, with the method name in the message.
    view = Utils.findRequiredView(source, R.id.delete_account, "method 'onClick'");
    deleteAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the view's reference to the activity.
    deleteAccountView.setOnClickListener(null);
    deleteAccountView = null;
  }
}
