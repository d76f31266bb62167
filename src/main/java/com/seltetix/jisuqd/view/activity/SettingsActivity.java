/*
 * Shows the settings screen: app version, cache size, notification status, and rows that open web
 * pages, system settings, account deletion or logout. Cache size and clearing go through
 * ISettingPresenter, which answers through onGetCacheSizeSuccess and onClearCacheSuccess, and a
 * finished clear triggers a new size query. Notification status is read from
 * NotificationManagerCompat when data loads and again when the system notification screen returns.
 * Logout first disables push, and only after that succeeds is the confirmation dialog built.
 * Cancelling the dialog re-enables push; confirming signs the user out and opens the login screen.
 */
package com.seltetix.jisuqd.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.presenter.ISettingPresenter;
import com.seltetix.jisuqd.presenter.impl.SettingPresenterImpl;
import com.seltetix.jisuqd.utils.ActivityController;
import com.seltetix.jisuqd.utils.ApplicationUtil;
import com.seltetix.jisuqd.utils.DisplayUtil;
import com.seltetix.jisuqd.utils.ToastUtil;
import com.seltetix.jisuqd.utils.UserUtil;
import com.seltetix.jisuqd.view.base.BaseActivity;
import com.seltetix.jisuqd.view.iview.ISettingsView;
import com.seltetix.jisuqd.view.widget.dialog.ApplicationDialog;
import com.seltetix.jisuqd.view.widget.navigation.NavigationBar;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

public class SettingsActivity extends BaseActivity implements ISettingsView {

    @BindView(R.id.cache_size)
    TextView mCacheSizeTv;
    @BindView(R.id.version)
    TextView mVersionTv;
    @BindView(R.id.pushStatus)
    TextView mPushStatusTv;
    
    /**
     * Created in initData, and every cache request goes through it, so it must exist before
     * selectCacheSize or clearCache runs.
     */
    private ISettingPresenter mPresenter;
    /**
     * Holds the most recently built dialog; buildLogoutDialog and both button handlers check
     * isShowing on it, so dialogs don't stack and the visible one is the one dismissed.
     */
    private ApplicationDialog mLogoutDialog;
    
    /**
     * Matched in onActivityResult to refresh the push label. Both the notification-screen intent
     * and its fallback use this code, so the label refreshes whichever screen opened.
     */
    private final static int REQUEST_CODE_PUSH_SETTING = 17;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_settings);
    }

    @Override
    protected void initView() {
        // The version name is appended after the prefix, e.g. a version name of 1.2.0 gives
        // 版本：v1.2.0.
        mVersionTv.setText("版本：v" + ApplicationUtil.getVersionName(this));
    }

    @Override
    protected void initData() {
        // The presenter is assigned before the two calls below because selectCacheSize uses it at
        // once.
        mPresenter = new SettingPresenterImpl(this);
        selectCacheSize();
        setPushStatus();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle(R.string.setting)
                .builder();
    }

    /**
     * All eight clickable rows land here, each wired to this method by the binding class; the
     * switch chooses the action by view id.
     */
    @OnClick({R.id.about_us, R.id.agreement, R.id.clear_cache, R.id.logout,R.id.delete_account,R.id.pushSetting,R.id.permissions,R.id.privacy_protocol})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_us:
                WebViewActivity.goIntent(this, getResources().getString(R.string.about_us), "http://m.lending.example/activity/#/aboutUs");
                break;
            case R.id.agreement:
                WebViewActivity.goIntent(this, "用户服务协议", "http://m.lending.example/activity/#/user/service/agreement");
                break;
            case R.id.clear_cache:
                clearCache();
                break;
            case R.id.logout:

                // Push is switched off before the dialog is even shown. Both callbacks go through
                // runOnUiThread, so views are touched on the UI thread whatever thread the
                // callback comes from. If disabling fails, only an error is shown and the user
                // stays logged in.
                PushAgent.getInstance(this).disable(new IUmengCallback() {
                    @Override
                    public void onSuccess() {
                        SettingsActivity.this.runOnUiThread(() -> buildLogoutDialog());
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        SettingsActivity.this.runOnUiThread(() -> showError("操作失败"));
                    }
                });
                break;
            case R.id.delete_account:
                startActivity(DeleteAccountActivity.class);
                break;
            case R.id.pushSetting:
                //跳系统设置页（通知设置页）
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                    // Opens this package's notification settings. If starting it throws (for
                    // example, no activity handles the action), the catch opens the general app
                    // details screen with the same request code, so the label still refreshes on
                    // return.
                    startActivityForResult(intent,REQUEST_CODE_PUSH_SETTING);
                } catch (Exception e) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                    startActivityForResult(intent,REQUEST_CODE_PUSH_SETTING);
                }
                break;
            case R.id.permissions:
                // Plain startActivity with no request code, because nothing shown on this screen
                // depends on permission changes.
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.fromParts("package", getPackageName(), null)));
                break;
            case R.id.privacy_protocol:
                WebViewActivity.goIntent(this, "隐私协议", "http://m.lending.example/activity/#/privacy/agreement");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: the status is read again from the system, whatever the
        // settings screen returned.
        switch (requestCode){
            case REQUEST_CODE_PUSH_SETTING://推送设置
                setPushStatus();
                break;
        }
    }

    @Override
    public void onGetCacheSizeSuccess(String cacheSize) {
        mCacheSizeTv.setText(cacheSize);
    }

    @Override
    public void onClearCacheSuccess() {
        // The size is asked for again rather than set to zero, so the label shows whatever the
        // presenter now measures.
        selectCacheSize();
    }

    private void selectCacheSize() {
        mPresenter.selectCacheSize();
    }
    
    //更新通知显示状态
    private void setPushStatus(){
        // 获取通知管理
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        boolean isEnableNotification = notificationManagerCompat.areNotificationsEnabled();//是否开启了通知（推送）权限
        if(isEnableNotification){
            // Tracks the app-level notification switch: enabled shows 已打开 (on), otherwise 已关闭
            // (off).
            mPushStatusTv.setText("已打开");
        }else{
            mPushStatusTv.setText("已关闭");
        }
    }

    private void clearCache() {
        mPresenter.clearCache();
    }

    /**
     * Builds a fresh dialog and replaces the mLogoutDialog reference, unless one is still showing
     * (a second logout tap before push was disabled).
     */
    private void buildLogoutDialog() {
        if (mLogoutDialog != null && mLogoutDialog.isShowing()) return;
        // Inflated with no parent, so the dialog's size comes from setWidthAndHeight below, not
        // from the layout's root params.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_view_no_title_tip, null);
        TextView tipView = view.findViewById(R.id.tip_text);
        TextView cancelBtn = view.findViewById(R.id.ignore);
        TextView confirmBtn = view.findViewById(R.id.confirm);

        tipView.setText("确认退出登录？退出后将清除您的登录信息。");
        tipView.setTextSize(16);
        cancelBtn.setText("取消");
        confirmBtn.setText("退出");
        confirmBtn.setTextColor(getResources().getColor(R.color.colorPrimary));

        cancelBtn.setOnClickListener(v -> {
            if (mLogoutDialog != null && mLogoutDialog.isShowing()) {
                mLogoutDialog.dismiss();
            }
            // Push was disabled before this dialog opened; the user stays logged in, so it is
            // turned back on.
            PushAgent.getInstance(this).enable(new IUmengCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure(String s, String s1) {
                    SettingsActivity.this.runOnUiThread(() -> showError("操作失败"));
                }
            });
        });

        // Confirm keeps push disabled, matching the signed-out state. The order is dismiss, toast,
        // clear the user through UserUtil.userSignOut, open LoginActivity, then
        // ActivityController.finishAll.
        confirmBtn.setOnClickListener(v -> {
            if (mLogoutDialog != null && mLogoutDialog.isShowing()) {
                mLogoutDialog.dismiss();
            }
            ToastUtil.showToast(this, "退出登录成功");
            UserUtil.userSignOut();
            startActivity(LoginActivity.class);
            ActivityController.finishAll();
        });

        // setCancelAble(false) stops back or outside taps from closing it. The two buttons are the
        // only way out, so push is re-enabled only through cancel. The width is 260dp and the
        // height wraps the content.
        mLogoutDialog = new ApplicationDialog.Builder(this, R.style.UnbundledAccountTipDialog)
                .setContentView(view)
                .setWidthAndHeight((int) DisplayUtil.dp2px(260), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }
}
