/*
 * Binds a MineFragment's layout views to its fields and sends thirteen clickable views to its
 * onClick handler, then undoes both on unbind. The constructor looks up each view by id under
 * source. It stores the view on the fragment, in a private field here, or in both, and attaches a
 * debouncing listener that forwards the click. The private fields exist only so unbind can detach
 * those listeners. unbind must run once, after the constructor, and it clears the fragment's
 * fields so no view outlives the binding through them.
 */
package com.seltetix.jisuqd.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltetix.jisuqd.R;
import com.stx.xhb.androidx.XBanner;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the binding as cleared,
     * which unbind checks before doing anything else.
     */
    private MineFragment target;

    /**
     * Each view7f field holds one clickable view so unbind can remove its listener; the fragment
     * itself gets no reference through these fields.
     */
    private View view7f09006f;

    private View view7f09029a;

    private View view7f090206;

    private View view7f090168;

    private View view7f09010e;

    private View view7f090140;

    private View view7f0902a7;

    private View view7f0900c1;

    private View view7f09023e;

    private View view7f0900a4;

    private View view7f0902d6;

    private View view7f090017;

    private View view7f0900cf;

    /**
     * Every lookup is required: if source lacks one of these ids, the library lookup throws an
     * exception that quotes the description string, so the layout and this binding must change
     * together.
     */
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // Reused for each clickable view so one instance can be cast into a fragment field and
        // also kept for listener cleanup.
        View view;
        target.mStationView = Utils.findRequiredView(source, R.id.station_view, "field 'mStationView'");
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTv'", TextView.class);
        // The avatar is both a field and a click source, so it is found once, checked as an
        // ImageView by castView, and that same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatarIv' and method 'onClick'");
        target.mAvatarIv = Utils.castView(view, R.id.avatar, "field 'mAvatarIv'", ImageView.class);
        view7f09006f = view;
        // All thirteen listeners call the same target.onClick, so onClick must tell the views
        // apart by the id of v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is the final constructor parameter captured here, so each listener keeps
                // the fragment reachable until unbind removes it.
                target.onClick(v);
            }
        });
        target.mVerifyStatusIv = Utils.findRequiredViewAsType(source, R.id.verify_status, "field 'mVerifyStatusIv'", ImageView.class);
        target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalanceTv'", TextView.class);
        // toVerify is stored as a plain View with no type cast, unlike the avatar, and it also
        // gets a click listener.
        view = Utils.findRequiredView(source, R.id.toVerify, "field 'mToVerifyV' and method 'onClick'");
        target.mToVerifyV = view;
        view7f09029a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.bannerView = Utils.findRequiredView(source, R.id.bannerView, "field 'bannerView'");
        target.xbanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xbanner'", XBanner.class);
        target.rechargeNumberTv = Utils.findRequiredViewAsType(source, R.id.rechargeNumber, "field 'rechargeNumberTv'", TextView.class);
        target.giftNumberTv = Utils.findRequiredViewAsType(source, R.id.giftNumber, "field 'giftNumberTv'", TextView.class);
        target.consumeNumberTv = Utils.findRequiredViewAsType(source, R.id.consumeNumber, "field 'consumeNumberTv'", TextView.class);
        target.couponNumberTv = Utils.findRequiredViewAsType(source, R.id.couponNumber, "field 'couponNumberTv'", TextView.class);
        target.couponExpireTv = Utils.findRequiredViewAsType(source, R.id.couponExpire, "field 'couponExpireTv'", TextView.class);
        // From here on, views are bound only for clicks: the description names no field, and only
        // this binding keeps a reference to them.
        view = Utils.findRequiredView(source, R.id.recharge, "method 'onClick'");
        view7f090206 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'onClick'");
        view7f090168 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.go_verify, "method 'onClick'");
        view7f09010e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.inviteRecord, "method 'onClick'");
        view7f090140 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.transition_record, "method 'onClick'");
        view7f0902a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.customerService, "method 'onClick'");
        view7f0900c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.settings, "method 'onClick'");
        view7f09023e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.common_problem, "method 'onClick'");
        view7f0900a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.useAgreement, "method 'onClick'");
        view7f0902d6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_us, "method 'onClick'");
        view7f090017 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.deliverySetting, "method 'onClick'");
        view7f0900cf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // A second call to unbind throws IllegalStateException with this message, because the
        // first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset so the binding cannot be undone twice; the local
        // copy is still used below.
        this.target = null;

        // Nulls all fourteen view fields set on the fragment, so the fragment keeps no view
        // references after unbind.
        target.mStationView = null;
        target.mRefreshLayout = null;
        target.mNameTv = null;
        target.mAvatarIv = null;
        target.mVerifyStatusIv = null;
        target.mBalanceTv = null;
        target.mToVerifyV = null;
        target.bannerView = null;
        target.xbanner = null;
        target.rechargeNumberTv = null;
        target.giftNumberTv = null;
        target.consumeNumberTv = null;
        target.couponNumberTv = null;
        target.couponExpireTv = null;

        // Removes each listener before dropping the reference; otherwise the views would keep
        // listeners that still capture the fragment.
        view7f09006f.setOnClickListener(null);
        view7f09006f = null;
        view7f09029a.setOnClickListener(null);
        view7f09029a = null;
        view7f090206.setOnClickListener(null);
        view7f090206 = null;
        view7f090168.setOnClickListener(null);
        view7f090168 = null;
        view7f09010e.setOnClickListener(null);
        view7f09010e = null;
        view7f090140.setOnClickListener(null);
        view7f090140 = null;
        view7f0902a7.setOnClickListener(null);
        view7f0902a7 = null;
        view7f0900c1.setOnClickListener(null);
        view7f0900c1 = null;
        view7f09023e.setOnClickListener(null);
        view7f09023e = null;
        view7f0900a4.setOnClickListener(null);
        view7f0900a4 = null;
        view7f0902d6.setOnClickListener(null);
        view7f0902d6 = null;
        view7f090017.setOnClickListener(null);
        view7f090017 = null;
        view7f0900cf.setOnClickListener(null);
        view7f0900cf = null;
    }
}
