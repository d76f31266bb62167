/*
 * Binds DeliverySettingActivity's views with Butter Knife. The constructor looks up each view by
 * id and writes it into the matching activity field. It also routes clicks on six views to the
 * activity's single onClick, which switches on the view id. unbind reverses this by clearing the
 * fields and removing the listeners. It may run only once per binding.
 */
package com.seltetix.jisuqd.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.view.widget.SwitchButton;
import com.seltetix.jisuqd.view.widget.flowlayout.TagFlowLayout;

public class DeliverySettingActivity_ViewBinding implements Unbinder {
  private DeliverySettingActivity target;

  /**
   * These click views are kept only so unbind can detach their listeners.
   */
  private View statusViewButton;
  private View cityViewButton;
  private View resetButton;
  private View lessButton;
  private View addButton;
  private View confirmButton;

  public DeliverySettingActivity_ViewBinding(DeliverySettingActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public DeliverySettingActivity_ViewBinding(final DeliverySettingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type; the quoted
    // name is used in that error message.
    target.statusSwitch = Utils.findRequiredViewAsType(source, R.id.status, "field 'statusSwitch'", SwitchButton.class);
    target.cityNameTv = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'cityNameTv'", TextView.class);
    target.mAmountLower = Utils.findRequiredViewAsType(source, R.id.amount_scope_lower, "field 'mAmountLower'", EditText.class);
    target.mAmountHigher = Utils.findRequiredViewAsType(source, R.id.amount_scope_higher, "field 'mAmountHigher'", EditText.class);
    target.mAgeLower = Utils.findRequiredViewAsType(source, R.id.age_scope_lower, "field 'mAgeLower'", EditText.class);
    target.mAgeHigher = Utils.findRequiredViewAsType(source, R.id.age_scope_higher, "field 'mAgeHigher'", EditText.class);
    target.deliveryCount = Utils.findRequiredViewAsType(source, R.id.deliveryCount, "field 'deliveryCount'", TextView.class);
    target.incomeTypeTfl = Utils.findRequiredViewAsType(source, R.id.incomeTypeTfl, "field 'incomeTypeTfl'", TagFlowLayout.class);
    target.conditionTfl = Utils.findRequiredViewAsType(source, R.id.conditionTfl, "field 'conditionTfl'", TagFlowLayout.class);
    // All six click views call the same onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.statusView, "method 'onClick'");
    statusViewButton = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on confirm or add
    // produces one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cityView, "method 'onClick'");
    cityViewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset, "method 'onClick'");
    resetButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.less, "method 'onClick'");
    lessButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "method 'onClick'");
    addButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
    confirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeliverySettingActivity target = this.target;
    // A second unbind finds target null and throws, rather than silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind fails fast at the check above.
    this.target = null;

    target.statusSwitch = null;
    target.cityNameTv = null;
    target.mAmountLower = null;
    target.mAmountHigher = null;
    target.mAgeLower = null;
    target.mAgeHigher = null;
    target.deliveryCount = null;
    target.incomeTypeTfl = null;
    target.conditionTfl = null;

    // Removing each listener drops its reference to the activity, so the views no longer call into
    // it after unbinding.
    statusViewButton.setOnClickListener(null);
    statusViewButton = null;
    cityViewButton.setOnClickListener(null);
    cityViewButton = null;
    resetButton.setOnClickListener(null);
    resetButton = null;
    lessButton.setOnClickListener(null);
    lessButton = null;
    addButton.setOnClickListener(null);
    addButton = null;
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
