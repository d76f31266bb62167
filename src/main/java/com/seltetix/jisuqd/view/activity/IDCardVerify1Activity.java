/*
 * Collects a real name and ID number and routes the user onward based on the loaded user record.
 * initData registers for EventBus events, builds the presenter and checks permissions. Once
 * permissions are held, selectUserinfo asks the presenter for the record, which arrives in
 * onGetUserinfoSuccess and prefills both fields. On the next step, a record whose sign_protocol is
 * "true" and whose is_sign is not 1 sends name and number to the presenter; the ESign URL callback
 * opens the EsignSdk H5 page, and its AuthEvent reaches processResult. Other records go straight
 * to QualificationVerifyActivity or IDCardVerify2Activity.
 */
package com.seltetix.jisuqd.view.activity;

import android.Manifest;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.esign.esignsdk.EsignSdk;
import com.esign.esignsdk.data.AuthEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.AuthResult;
import com.seltetix.jisuqd.bean.ESignUrl;
import com.seltetix.jisuqd.bean.Userinfo;
import com.seltetix.jisuqd.presenter.IIDCardVerify1Presenter;
import com.seltetix.jisuqd.presenter.impl.IDCardVerify1PresenterImpl;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.seltetix.jisuqd.view.base.BaseActivity;
import com.seltetix.jisuqd.view.iview.IIDCardVerify1View;
import com.seltetix.jisuqd.view.widget.navigation.NavigationBar;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/* IDCard verification and protocol agreement */
public class IDCardVerify1Activity extends BaseActivity implements IIDCardVerify1View {
    private static final int REQUEST_CODE_PERMISSION = 0X0B;

    @BindView(R.id.realname)
    EditText mRealnameEt;
    @BindView(R.id.idcard_number)
    EditText mIdcardNumberEt;
    @BindView(R.id.next_step)
    TextView mConfirmTv;

    private IIDCardVerify1Presenter mPresenter;
    /**
     * User record from the presenter; it stays null until onGetUserinfoSuccess runs, and while it
     * is null the next-step button only shows an error.
     */
    private Userinfo mUserinfo;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_idcard_verify1);
    }

    @Override
    protected void initView() {
        // Both fields share one watcher, so an edit to either one re-evaluates the pair.
        mRealnameEt.addTextChangedListener(textWatcher);
        mIdcardNumberEt.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        mPresenter = new IDCardVerify1PresenterImpl(this);

        // Loading the user record waits on permissions; if they are refused here, selectUserinfo
        // is not called and mUserinfo stays null.
        getPermissions();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle(R.string.loan_manager_verify)
                .builder();
    }

    /**
     * Only restyles the next-step background: the active drawable when both fields are non-empty,
     * the disabled one otherwise. The button stays clickable, so onClick repeats the emptiness
     * check.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(mRealnameEt.getText()) && !TextUtils.isEmpty(mIdcardNumberEt.getText())) {
                mConfirmTv.setBackgroundResource(R.drawable.home_conditions_confirm_button_back);
            } else {
                mConfirmTv.setBackgroundResource(R.drawable.id_card_verify_button_background_disable);
            }
        }
    };

    @OnClick({R.id.next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_step:
                // Checked first, because the sign_protocol and is_sign branches below cannot be
                // decided without the record.
                if (mUserinfo == null) {
                    showError("获取用户信息失败");
                    return;
                }

                if (TextUtils.isEmpty(mRealnameEt.getText()) ||
                        TextUtils.isEmpty(mIdcardNumberEt.getText())) {
                    return;
                }

                // Three outcomes: sign_protocol "true" with is_sign other than 1 starts ID
                // verification here. "true" with is_sign 1 goes to QualificationVerifyActivity
                // with null photo paths. Anything else, including a null sign_protocol, goes to
                // IDCardVerify2Activity to upload photos.
                if (TextUtils.equals("true", mUserinfo.getSign_protocol())) {
                    if (mUserinfo.getIs_sign() != 1) {
                        verifyIdCard();
                    } else {
                        startActivity(QualificationVerifyActivity.class, QualificationVerifyActivity.setBundle(
                                mRealnameEt.getText().toString(),
                                mIdcardNumberEt.getText().toString(),
                                null, null,
                                null, mUserinfo));
                        finish();
                    }
                } else {
                    startActivity(IDCardVerify2Activity.class,
                            IDCardVerify2Activity.setBundle(mRealnameEt.getText().toString(),
                                    mIdcardNumberEt.getText().toString(), mUserinfo));
                    finish();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions can invoke the @AfterPermissionGranted method
        // when all requested permissions are now held.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onGetUserinfoSuccess(Userinfo userinfo) {
        // Stored even when null, so a later next-step tap reports the failure. setText fires the
        // text watcher, which updates the button background for prefilled values.
        mUserinfo = userinfo;
        if (null != userinfo) {
            mRealnameEt.setText(userinfo.getFullname());
            mIdcardNumberEt.setText(mUserinfo.getCard_num());
        }
    }

    @Override
    public void onGetESignUrlSuccess(ESignUrl result) {
        EsignSdk.getInstance().startH5Activity(this, result.getUrl());
    }

    @Subscribe
    public void processResult(AuthEvent authEvent) {
        Type type = new TypeToken<AuthResult>() {
        }.getType();
        AuthResult authResult = new Gson().fromJson(authEvent.getResult(), type);

        if (TextUtils.equals(authResult.getRes(), "success")) {
            startActivity(QualificationVerifyActivity.class, QualificationVerifyActivity.setBundle(
                    mRealnameEt.getText().toString(),
                    mIdcardNumberEt.getText().toString(),
                    null, null, null, mUserinfo));
            finish();
        } else {
            showError("认证失败");
        }
    }

    /**
     * Permissions needed before the user record is requested; hasPermissions requires all three.
     */
    private final String[] perms = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA};

    /**
     * Runs once from initData and again through EasyPermissions after a grant; either way it
     * proceeds to selectUserinfo only when every permission in perms is held.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION)
    public void getPermissions() {
        if (EasyPermissions.hasPermissions(this, perms)) {
            selectUserinfo();
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    "为了方便您能正常选择图片，需要获取储存权限",
                    REQUEST_CODE_PERMISSION, perms);
        }
    }

    private void selectUserinfo() {
        Map<String, Object> map = new HashMap<>();
        // The stored uid identifies the user whose record is requested.
        map.put("user_id", SPreferencesUtil.getInstance().getUid());
        mPresenter.selectUserinfo(map);
    }

    private void verifyIdCard() {
        // Sends the field text as typed, without trimming; onClick has already ensured neither
        // field is empty.
        Map<String, String> map = new HashMap<>();
        map.put("name", mRealnameEt.getText().toString());
        map.put("idcard", mIdcardNumberEt.getText().toString());
        mPresenter.verifyIdCard(map);
    }
}
