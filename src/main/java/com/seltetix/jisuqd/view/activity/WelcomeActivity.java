/*
 * Decides where the app goes on launch. It stores an optional deep-link "type" in
 * Constant.uriType, then shows a non-cancelable agreement dialog to users who have not agreed yet.
 * Users who agreed earlier and are logged in go through a permission check, and once both
 * permissions are held Umeng push is set up. Users who are not logged in skip that. Every path
 * ends in jumpPage, which waits 1500 ms and opens the main or login screen; onDestroy cancels that
 * pending jump.
 */
package com.seltetix.jisuqd.view.activity;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocationClient;
import com.gyf.immersionbar.ImmersionBar;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.constant.Constant;
import com.seltetix.jisuqd.utils.DisplayUtil;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.seltetix.jisuqd.utils.UmengUtils;
import com.seltetix.jisuqd.utils.UserUtil;
import com.seltetix.jisuqd.view.base.BaseActivity;
import com.seltetix.jisuqd.view.widget.dialog.ApplicationDialog;
import com.umeng.message.IUmengRegisterCallback;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class WelcomeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{

    private AMapLocationClient mLocationClient;
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Built in buildTipDialog; its cancel and confirm buttons use this field to dismiss it.
     */
    private ApplicationDialog mTipDialog;

    private static final int REQUEST_CODE_PERMISSIONS = 1;
    /**
     * hasPermissions passes only when both entries are granted.
     */
    private final String[] mPerms = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_welcome);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        final Uri data = getIntent().getData();
        if(data != null) {
            // Stored globally for later screens; a link without the parameter leaves it null.
            Constant.uriType = data.getQueryParameter("type");
        }
        // Agreement is checked before login, so a logged-in user who never agreed still sees the
        // dialog.
        if(!SPreferencesUtil.getInstance().isAgree()) {
            buildTipDialog();
        } else {
            // Users who are not logged in skip both the permission request and the push setup.
            if(UserUtil.isLogin()) {
                getPermissions();
            } else {
                jumpPage();
            }
        }
    }

    @Override
    protected void initTitle() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void onDestroy() {
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient = null;
        }
        if(mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the result into onPermissionsGranted or onPermissionsDenied and,
        // when all are granted, calls the @AfterPermissionGranted method again.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty because continuing after a grant happens when EasyPermissions calls
     * getPermissions again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Refusing permissions does not block startup; navigation goes ahead without push setup.
        jumpPage();
    }

    /**
     * After a successful request EasyPermissions calls this again, and the second pass takes the
     * granted branch.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSIONS)
    private void getPermissions() {
        if (EasyPermissions.hasPermissions(WelcomeActivity.this, mPerms)) {
            // jumpPage creates a Handler on the calling thread's looper, so both callbacks move to
            // the UI thread first; push failure still continues startup.
            UmengUtils.initUmeng(new IUmengRegisterCallback() {
                @Override
                public void onSuccess(String deviceToken) {
                    Constant.deviceToken = deviceToken;
                    WelcomeActivity.this.runOnUiThread(()->{
                        jumpPage();
                    });
                }

                @Override
                public void onFailure(String s, String s1) {
                    WelcomeActivity.this.runOnUiThread(()->{
                        jumpPage();
                    });
                }
            });
        } else {
            EasyPermissions.requestPermissions(WelcomeActivity.this,
                    "为了您能够更好的使用我们的产品，我们须获取您设备的一些必要权限!",
                    REQUEST_CODE_PERMISSIONS, mPerms);
        }
    }

    /**
     * Each call replaces mHandler and mRunnable; onDestroy removes the latest runnable, cancelling
     * navigation if the screen closes within the 1500 ms wait.
     */
    private void jumpPage() {
        mHandler = new Handler();
        mRunnable = ()->{
            // Login state is read when the delay ends, not when the jump is scheduled.
            if(UserUtil.isLogin()) {
                startActivity(MainActivity.class);
            } else {
                startActivity(LoginActivity.class);
            }
            WelcomeActivity.this.finish();
        };
        mHandler.postDelayed(mRunnable, 1500);
    }

    private void buildTipDialog() {
        // Inflated with no parent; the dialog builder sets its width and height below.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_view_main_tip, null);
        view.findViewById(R.id.agreement_1).setOnClickListener((v)->{
            WebViewActivity.goIntent(this, "隐私协议", "http://m.lender.example/activity/#/privacy/agreement");
        });
        view.findViewById(R.id.agreement_2).setOnClickListener((v)->{
            WebViewActivity.goIntent(this, "用户服务协议", "http://m.lender.example/activity/#/user/service/agreement");
        });
        // Declining closes the screen without saving agreement, so the dialog appears again on the
        // next launch.
        view.findViewById(R.id.cancel).setOnClickListener((v)->{
            mTipDialog.dismiss();
            WelcomeActivity.this.finish();
        });
        // Agreeing saves the flag and goes straight to jumpPage, skipping the permission and push
        // step for this launch.
        view.findViewById(R.id.confirm).setOnClickListener((v)->{
            mTipDialog.dismiss();
            SPreferencesUtil.getInstance().setIsAgree(true);
            jumpPage();
        });
        // setCancelAble(false) keeps the dialog open until one of its buttons is used; 270 dp is
        // converted to pixels for the width.
        mTipDialog = new ApplicationDialog.Builder(this, R.style.UnbundledAccountTipDialog)
                .setContentView(view)
                .setWidthAndHeight((int)DisplayUtil.dp2px(270), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }

}
