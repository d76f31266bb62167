/*
 * Attaches QualificationVerifyActivity's views to its fields: three text fields and three image
 * views are found by id under a root view. Each of the five clickable views (the three images, the
 * city row and the confirm button) gets a debounced listener that forwards to the activity's
 * onClick. The clickable views are also kept here so unbind can detach their listeners and null
 * the activity's fields, and unbind may run only once.
 */
package com.seltetix.jisuqd.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltetix.jisuqd.R;

public class QualificationVerifyActivity_ViewBinding implements Unbinder {
  private QualificationVerifyActivity target;

  private View workCardView;

  private View licenseView;

  private View logoPhotoView;

  private View cityView;

  private View verifyConfirmView;

  /**
   * Uses the window's decor view as the root, so the layout must already be set or the required
   * lookups fail.
   */
  public QualificationVerifyActivity_ViewBinding(QualificationVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QualificationVerifyActivity_ViewBinding(final QualificationVerifyActivity target,
      View source) {
    this.target = target;

    View view;
    target.mCityNameTv = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'mCityNameTv'", TextView.class);
    target.mOrganizeNameTv = Utils.findRequiredViewAsType(source, R.id.organize_name, "field 'mOrganizeNameTv'", EditText.class);
    target.mOrganizeAddressTv = Utils.findRequiredViewAsType(source, R.id.organize_address, "field 'mOrganizeAddressTv'", EditText.class);
    // Each image view is both a field and a click target, so the single view found here is cast
    // into the field and also receives the listener.
    view = Utils.findRequiredView(source, R.id.work_card, "field 'mWorkCardIv' and method 'onClick'");
    target.mWorkCardIv = Utils.castView(view, R.id.work_card, "field 'mWorkCardIv'", ImageView.class);
    workCardView = view;
    // The debouncing listener drops a click that arrives too soon after the previous one, which
    // keeps a double tap from opening the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.license, "field 'mLicenseIv' and method 'onClick'");
    target.mLicenseIv = Utils.castView(view, R.id.license, "field 'mLicenseIv'", ImageView.class);
    licenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logo_photo, "field 'mLogoPhotoIv' and method 'onClick'");
    target.mLogoPhotoIv = Utils.castView(view, R.id.logo_photo, "field 'mLogoPhotoIv'", ImageView.class);
    logoPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The city row and the confirm button are click targets only and have no field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.city_view, "method 'onClick'");
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.verify_confirm, "method 'onClick'");
    verifyConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QualificationVerifyActivity target = this.target;
    // The target is nulled on the first call, so a repeated unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCityNameTv = null;
    target.mOrganizeNameTv = null;
    target.mOrganizeAddressTv = null;
    target.mWorkCardIv = null;
    target.mLicenseIv = null;
    target.mLogoPhotoIv = null;

    // Removing the listeners stops the views from keeping references back to the activity after
    // unbinding.
    workCardView.setOnClickListener(null);
    workCardView = null;
    licenseView.setOnClickListener(null);
    licenseView = null;
    logoPhotoView.setOnClickListener(null);
    logoPhotoView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    verifyConfirmView.setOnClickListener(null);
    verifyConfirmView = null;
  }
}
