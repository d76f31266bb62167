/*
 * Signs a user in with a phone number and an SMS code, then moves to the main screen. getCode
 * validates the number and asks the presenter for a code; on success, the button is disabled while
 * a 60-second countdown runs. login validates both fields and the agreement toggle before sending
 * the credentials. The presenter calls back through ILoginView: onLoginSuccess stores the token,
 * the user id and the phone number, then fetches the profile. onGetUserinfoSuccess either signs
 * out a locked account or stores the verification data and starts the permission check, which
 * initialises Umeng push and finally jumps to MainActivity.
 */
package com.seltetix.jisuqd.view.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.LoginInfo;
import com.seltetix.jisuqd.bean.Userinfo;
import com.seltetix.jisuqd.constant.Constant;
import com.seltetix.jisuqd.presenter.ILoginPresenter;
import com.seltetix.jisuqd.presenter.impl.LoginPresenterImpl;
import com.seltetix.jisuqd.utils.ActivityController;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.seltetix.jisuqd.utils.UmengUtils;
import com.seltetix.jisuqd.utils.UserUtil;
import com.seltetix.jisuqd.view.base.BaseActivity;
import com.seltetix.jisuqd.view.iview.ILoginView;
import com.umeng.message.IUmengRegisterCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class LoginActivity extends BaseActivity implements ILoginView, EasyPermissions.PermissionCallbacks {


    @BindView(R.id.telephone)
    EditText mTelephoneEt;
    @BindView(R.id.get_code)
    TextView mGetCodeTv;
    @BindView(R.id.auth_code)
    EditText mAuthCodeEt;
    @BindView(R.id.agreement_checkbox)
    ImageView mAgreementCheckboxIv;
    private boolean isAgreeAgreement;
    /**
     * These permissions are checked before push registration. If they are denied, the flow still
     * continues to the main screen.
     */
    private final String[] mPerms = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_CODE_PERMISSIONS = 1;
    private ILoginPresenter mPresenter;
    private TimeCount mTime;


    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initData() {
        // A 60-second countdown that ticks once per second and drives the get-code button label.
        mTime = new TimeCount(60000, 1000);
        mPresenter = new LoginPresenterImpl(this);
    }

    @Override
    protected void initView() {
        //状态栏使用浅色字体
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops tick callbacks from touching the views after the activity is gone.
        mTime.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.login, R.id.get_code, R.id.agreement_2, R.id.agreement_3, R.id.agreement_checkbox})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                login();
                break;
            case R.id.get_code:
                getCode();
                break;
            case R.id.agreement_2:
                WebViewActivity.goIntent(LoginActivity.this, "用户服务协议", "http://m.app.example/activity/#/user/service/agreement");

                break;
            case R.id.agreement_3:
                WebViewActivity.goIntent(LoginActivity.this, "信息服务平台公约", "http://m.app.example/activity/#/convention");

                break;
            case R.id.agreement_checkbox:
                // Only this local flag records agreement, and login refuses to proceed while it is
                // false.
                isAgreeAgreement = !isAgreeAgreement;
                if (isAgreeAgreement) {
                    mAgreementCheckboxIv.setImageResource(R.drawable.ic_login_checkbox_checked);
                } else {
                    mAgreementCheckboxIv.setImageResource(R.drawable.ic_login_checkbox_normal);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied and re-run the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denial does not block sign-in. The user goes to the main screen without push
        // registration.
        jumpPage();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }


    @Override
    public void onLoginSuccess(LoginInfo info) {
        // These are saved before selectUserinfo, because that method reads the uid back from
        // preferences.
        SPreferencesUtil.getInstance().setToken(info.getJwt());
        SPreferencesUtil.getInstance().setUid(info.getUser_id());
        SPreferencesUtil.getInstance().setTelephone(info.getMobile());
        selectUserinfo();
    }


    @Override
    public void onGetAuthCodeSuccess() {
        // showError also serves for success messages such as this one.
        showError("验证码已发送");
        mGetCodeTv.setTextColor(getResources().getColor(R.color.textColor666));
        mGetCodeTv.setEnabled(false);
        mTime.start();
    }

    @Override
    public void onGetUserinfoSuccess(Userinfo userinfo) {
        // Status 0 gets the locked-account message and a sign-out, and the user stays on this
        // screen.
        if (userinfo.getStatus() == 0) {
            showError("您的账号已锁定");
            UserUtil.userSignOut();
        } else {
            SPreferencesUtil.getInstance().setVerifyStatus(userinfo.getAdvanced_kyc_status());
            SPreferencesUtil.getInstance().setVerifyCity(userinfo.getKyc_city());
            getPermissions();
        }

    }

    /**
     * The checks run in order, and the first one that fails shows its message and stops. Only
     * lengths are checked: 11 characters for the phone number and 6 for the code.
     */
    private void login() {
        if (TextUtils.isEmpty(mTelephoneEt.getText())) {
            showError(mTelephoneEt.getHint().toString());
            return;
        }
        if (mTelephoneEt.getText().length() != 11) {
            showError("请检查手机号格式是否正确");
            return;
        }
        if (TextUtils.isEmpty(mAuthCodeEt.getText())) {
            showError(mAuthCodeEt.getHint().toString());
            return;
        }
        if (mAuthCodeEt.getText().length() != 6) {
            showError("请输入正确的验证码");
            return;
        }
        if (!isAgreeAgreement) {
            showError("阅读并同意《用户隐私协议》");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("account", mTelephoneEt.getText().toString());
        map.put("vcode", mAuthCodeEt.getText().toString());
        // This is whatever value the Umeng callback in getPermissions last stored. That method
        // runs only after a successful login.
        map.put("device_token", Constant.deviceToken);
        map.put("type", "1");
        this.mPresenter.login(map);

    }

    private void getCode() {
        if (TextUtils.isEmpty(mTelephoneEt.getText())) {
            showError(mTelephoneEt.getHint().toString());
            return;
        }
        if (mTelephoneEt.getText().length() != 11) {
            showError("请检查手机号格式是否正确");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mTelephoneEt.getText().toString());
        map.put("type", "1");
        this.mPresenter.getCode(map);
    }

    private void selectUserinfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", SPreferencesUtil.getInstance().getUid());
        this.mPresenter.selectUserinfo(map);
    }

    /**
     * EasyPermissions calls this method again on its own once every permission in mPerms is
     * granted.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSIONS)
    private void getPermissions() {
        if (EasyPermissions.hasPermissions(this, mPerms)) {
            // Both outcomes end in jumpPage, posted to the UI thread because the callback is not
            // guaranteed to arrive on it.
            final IUmengRegisterCallback callback = new IUmengRegisterCallback() {

                @Override
                public void onSuccess(final String deviceToken) {
                    // The token is stored in Constant.deviceToken before bindDeviceToken, which
                    // takes no argument, is called.
                    Constant.deviceToken = deviceToken;
                    mPresenter.bindDeviceToken();
                    runOnUiThread(() -> jumpPage());
                }

                @Override
                public void onFailure(final String s, String s1) {
                    runOnUiThread(() -> jumpPage());
                }

            };
            UmengUtils.initUmeng(callback);
        } else {
            EasyPermissions.requestPermissions(this, "为了您能够更好的使用我们的产品，我们须获取您设备的一些必要权限!", REQUEST_CODE_PERMISSIONS, mPerms);
        }
    }

    private void jumpPage() {
        startActivity(MainActivity.class);
        ActivityController.finishAll();
    }

    /**
     * Counts down on the get-code button and restores it when the time runs out.
     */
    private class TimeCount extends CountDownTimer {

        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left. For example, 45300 ms left displays 45.
            mGetCodeTv.setText(String.format(getResources().getString(R.string.timer_cutdown), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Restores the label, the enabled state and the primary colour so that a new code can
            // be requested.
            mGetCodeTv.setText(R.string.get_authcode);
            mGetCodeTv.setEnabled(true);
            mGetCodeTv.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }
}
