/*
 * Binds MyFriendsActivity's status bar spacer and toolbar container from a view tree, then clears
 * them on unbind. The one-argument constructor uses the window's decor view as the source. unbind
 * nulls the stored target first, so a second call throws IllegalStateException instead of clearing
 * again.
 */
package com.seltetix.jisuqd.view.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltetix.jisuqd.R;

public class MyFriendsActivity_ViewBinding implements Unbinder {
  private MyFriendsActivity target;

  @UiThread
  public MyFriendsActivity_ViewBinding(MyFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFriendsActivity_ViewBinding(MyFriendsActivity target, View source) {
    this.target = target;

    target.mStatusBarV = Utils.findRequiredView(source, R.id.status_bar_view, "field 'mStatusBarV'");
    // The toolbar container must be a RelativeLayout, or the lookup throws.
    target.mToolbarContentRl = Utils.findRequiredViewAsType(source, R.id.toolbar_content, "field 'mToolbarContentRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFriendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBarV = null;
    target.mToolbarContentRl = null;
  }
}
