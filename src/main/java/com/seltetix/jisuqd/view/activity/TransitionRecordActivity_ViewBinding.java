/*
 * Connects TransitionRecordActivity's refresh layout, record list, and tab text and underline
 * views to its layout. It also routes taps on the two tab areas to the activity's onClick. Lookups
 * use findRequiredView, so a missing id fails when binding rather than as a null later on. unbind
 * clears the activity's fields and both click listeners, and throws if run a second time.
 */
package com.seltetix.jisuqd.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltetix.jisuqd.R;

public class TransitionRecordActivity_ViewBinding implements Unbinder {
  private TransitionRecordActivity target;

  private View leftViewView;
  private View rightViewView;

  @UiThread
  public TransitionRecordActivity_ViewBinding(TransitionRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransitionRecordActivity_ViewBinding(TransitionRecordActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mTransitionRecordRv = Utils.findRequiredViewAsType(source, R.id.transition_record_recycler_view, "field 'mTransitionRecordRv'", RecyclerView.class);
    target.mRightTextTv = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'mRightTextTv'", TextView.class);
    // The tab underlines are bound as plain View with no cast, since the activity only changes
    // their visibility.
    target.mRightTabV = Utils.findRequiredView(source, R.id.right_tab, "field 'mRightTabV'");
    target.mLeftTextTv = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mLeftTextTv'", TextView.class);
    target.mLeftTabV = Utils.findRequiredView(source, R.id.left_tab, "field 'mLeftTabV'");
    View view;
    // left_view and right_view are the tap targets. The tab text and underline are bound
    // separately so the activity can restyle them.
    view = Utils.findRequiredView(source, R.id.left_view, "method 'onClick'");
    leftViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_view, "method 'onClick'");
    rightViewView = view;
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
    TransitionRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mTransitionRecordRv = null;
    target.mRightTextTv = null;
    target.mRightTabV = null;
    target.mLeftTextTv = null;
    target.mLeftTabV = null;

    // Removing the listeners stops a late tap from calling onClick on an activity whose view
    // fields are now null.
    leftViewView.setOnClickListener(null);
    leftViewView = null;
    rightViewView.setOnClickListener(null);
    rightViewView = null;
  }
}
