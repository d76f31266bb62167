/*
 * Gives every screen a fixed lifecycle and the sign-view callbacks. onCreate registers the
 * activity with ActivityController and binds its views before any subclass hook runs. onDestroy
 * undoes this: it unregisters, dismisses the dialog, leaves EventBus and unbinds, all before
 * super.onDestroy. Subclasses must supply the layout and the view setup; initData and initTitle do
 * nothing by default, and getIntentData answers true.
 */
package com.seltetix.jisuqd.view.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.seltetix.jisuqd.utils.ActivityController;
import com.seltetix.jisuqd.utils.ToastUtil;
import com.seltetix.jisuqd.utils.UserUtil;
import com.seltetix.jisuqd.view.activity.LoginActivity;
import com.seltetix.jisuqd.view.iview.IBaseSignView;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens. onCreate sets the layout, binds the views, reads the intent and then
 * runs initView, initData and initTitle in that order. It also holds the loading dialog.
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseSignView {

    private Unbinder mUnbinder;
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityController.add(this);
        setContentView(savedInstanceState);
        // Binding needs the layout set just above; without it the required views are absent and
        // ButterKnife throws.
        mUnbinder = ButterKnife.bind(this);
        // A screen whose intent lacks what it needs finishes itself and answers false.
        if (!getIntentData()) {
            // initView, initData and initTitle are then skipped, so they may rely on the intent
            // data being present.
            return;
        }
        initView();
        initData();
        initTitle();
    }

    protected abstract void setContentView(Bundle savedInstanceState);

    protected abstract void initView();

    protected void initData() {
    }

    protected void initTitle() {
    }

    protected boolean getIntentData() {
        return true;
    }

    @Override
    public void showDialog() {
        // A finishing activity no longer shows new windows, so the dialog is not shown then.
        if (isFinishing()) {
            return;
        }
        // One dialog is created on first use and then reused; it holds a bare ProgressBar and
        // ignores outside touches, though the back key can still cancel it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            mLoadingDialog.setContentView(new ProgressBar(this));
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        // Repeated calls do not stack dialogs.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hiddenDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(this, msg);
    }

    /** The server no longer accepts the token: sign out and open the login screen. */
    @Override
    public void onTokenInvalid() {
        showError("登录已失效，请重新登录");
        // Signs the user out before opening login; finishAll then closes the registered screens,
        // this one included.
        UserUtil.userSignOut();
        startActivity(LoginActivity.class);
        ActivityController.finishAll();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        startActivity(newIntent(cls, extras));
    }

    /**
     * The result comes back through onActivityResult with this requestCode.
     */
    public void startActivity(Class<?> cls, Bundle extras, int requestCode) {
        startActivityForResult(newIntent(cls, extras), requestCode);
    }

    /**
     * Null extras give an intent that carries only the target class.
     */
    private Intent newIntent(Class<?> cls, Bundle extras) {
        final Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    @Override
    protected void onDestroy() {
        // Removes this screen from ActivityController so later finishAll calls no longer reach it.
        ActivityController.remove(this);
        // Dismisses a loading dialog that is still showing before the window goes away.
        hiddenDialog();
        // Subclasses may register with EventBus themselves; the check lets every screen share this
        // cleanup.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Null when onCreate stopped before binding.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
