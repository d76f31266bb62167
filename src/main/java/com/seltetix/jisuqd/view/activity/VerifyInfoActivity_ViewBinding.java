/*
 * Binds VerifyInfoActivity's ButterKnife fields and clicks. The constructor looks up each view in
 * the source tree, assigns it to the activity field, and gives four clickable views a debounced
 * listener that forwards to target.onClick. It keeps its own references to those four views so
 * unbind can detach their listeners after clearing the activity's fields. Lookups are required, so
 * binding must happen after the content view is set, and unbind may run only once.
 */
package com.seltetix.jisuqd.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltetix.jisuqd.R;

public class VerifyInfoActivity_ViewBinding implements Unbinder {
  private VerifyInfoActivity target;

  /**
   * Held apart from the activity's fields so unbind can still reach the view after those fields
   * are nulled.
   */
  private View mWorkCardView;

  private View mLicenseView;

  private View mLogoPhotoView;

  private View mReVerifyAgainView;

  public VerifyInfoActivity_ViewBinding(VerifyInfoActivity target) {
    // Uses the window's decor view as the root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public VerifyInfoActivity_ViewBinding(final VerifyInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mUserAvatarIv = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mUserAvatarIv'", ImageView.class);
    target.mRealnameTv = Utils.findRequiredViewAsType(source, R.id.realname, "field 'mRealnameTv'", TextView.class);
    target.mVerifyStatusIconIv = Utils.findRequiredViewAsType(source, R.id.verify_status_icon, "field 'mVerifyStatusIconIv'", ImageView.class);
    target.mVerifyStatusTextTv = Utils.findRequiredViewAsType(source, R.id.verify_status_text, "field 'mVerifyStatusTextTv'", TextView.class);
    target.mCityNameTv = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'mCityNameTv'", TextView.class);
    target.mCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'mCompanyNameTv'", TextView.class);
    target.mCompanyAddressTv = Utils.findRequiredViewAsType(source, R.id.company_address, "field 'mCompanyAddressTv'", TextView.class);
    // Required lookup: a missing view throws, with this description naming both the field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.work_card, "field 'mWorkCardIv' and method 'onClick'");
    target.mWorkCardIv = Utils.castView(view, R.id.work_card, "field 'mWorkCardIv'", ImageView.class);
    mWorkCardView = view;
    // DebouncingOnClickListener drops a second click that arrives before the main thread
    // re-enables clicks, so a double tap does not open two previews.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.license, "field 'mLicenseIv' and method 'onClick'");
    target.mLicenseIv = Utils.castView(view, R.id.license, "field 'mLicenseIv'", ImageView.class);
    mLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logo_photo, "field 'mLogoPhotoIv' and method 'onClick'");
    target.mLogoPhotoIv = Utils.castView(view, R.id.logo_photo, "field 'mLogoPhotoIv'", ImageView.class);
    mLogoPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reVerifyAgain, "field 'reVerifyAgainV' and method 'onClick'");
    // reVerifyAgainV is declared as a plain View, so no cast is needed.
    target.reVerifyAgainV = view;
    mReVerifyAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGoVerifyTv = Utils.findRequiredViewAsType(source, R.id.go_verify, "field 'mGoVerifyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    VerifyInfoActivity target = this.target;
    // A null target marks bindings as cleared, so a second unbind throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserAvatarIv = null;
    target.mRealnameTv = null;
    target.mVerifyStatusIconIv = null;
    target.mVerifyStatusTextTv = null;
    target.mCityNameTv = null;
    target.mCompanyNameTv = null;
    target.mCompanyAddressTv = null;
    target.mWorkCardIv = null;
    target.mLicenseIv = null;
    target.mLogoPhotoIv = null;
    target.reVerifyAgainV = null;
    target.mGoVerifyTv = null;

    // Listeners are removed through the held references, because the activity fields were nulled
    // above.
    mWorkCardView.setOnClickListener(null);
    mWorkCardView = null;
    mLicenseView.setOnClickListener(null);
    mLicenseView = null;
    mLogoPhotoView.setOnClickListener(null);
    mLogoPhotoView = null;
    mReVerifyAgainView.setOnClickListener(null);
    mReVerifyAgainView = null;
  }
}
