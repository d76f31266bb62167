/*
 * Wires LoginActivity's @BindView fields and its @OnClick handler to views in the layout. The
 * constructor looks up each required view in source, assigns the fields, and attaches a
 * DebouncingOnClickListener to the five clickable views, each forwarding to target.onClick. The
 * clickable views are kept in fields so that unbind can later detach their listeners and null
 * every reference.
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

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private LoginActivity target;

    private View view7f090056;
    private View view7f090058;
    private View view7f090108;
    private View view7f090174;
    private View view7f090057;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the search root, so the content view must be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.mTelephoneEt = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'mTelephoneEt'", EditText.class);
        // get_code is both a field and a click target, so it is looked up once and then cast.
        view = Utils.findRequiredView(source, R.id.get_code, "field 'mGetCodeTv' and method 'onClick'");
        target.mGetCodeTv = Utils.castView(view, R.id.get_code, "field 'mGetCodeTv'", TextView.class);
        view7f090108 = view;
        // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mAuthCodeEt = Utils.findRequiredViewAsType(source, R.id.auth_code, "field 'mAuthCodeEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.agreement_checkbox, "field 'mAgreementCheckboxIv' and method 'onClick'");
        target.mAgreementCheckboxIv = Utils.castView(view, R.id.agreement_checkbox, "field 'mAgreementCheckboxIv'", ImageView.class);
        view7f090058 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views only need a click handler, so only the reference for unbind is kept.
        view = Utils.findRequiredView(source, R.id.login, "method 'onClick'");
        view7f090174 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.agreement_2, "method 'onClick'");
        view7f090056 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.agreement_3, "method 'onClick'");
        view7f090057 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second call to unbind throws, because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTelephoneEt = null;
        target.mGetCodeTv = null;
        target.mAuthCodeEt = null;
        target.mAgreementCheckboxIv = null;

        // Removing the listeners stops the views from keeping the activity reachable after
        // unbinding.
        view7f090108.setOnClickListener(null);
        view7f090108 = null;
        view7f090058.setOnClickListener(null);
        view7f090058 = null;
        view7f090174.setOnClickListener(null);
        view7f090174 = null;
        view7f090056.setOnClickListener(null);
        view7f090056 = null;
        view7f090057.setOnClickListener(null);
        view7f090057 = null;
    }
}
