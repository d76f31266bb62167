/*
 * Shows the signed-in user's verification record. On start it asks the presenter for user info,
 * keyed by the stored uid, and the presenter answers through onGetUserinfoSuccess, which stores
 * the record and fills the page. fillPage loads the avatar and three document photos with Glide,
 * picks a display name through fallbacks, and maps advanced_kyc_status to an icon, a label and the
 * re-verify view. mUserinfo is shared between that callback and the click handler, so photo taps
 * do nothing until a record has arrived.
 */
package com.seltetix.jisuqd.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.Userinfo;
import com.seltetix.jisuqd.presenter.IVerifyInfoPresenter;
import com.seltetix.jisuqd.presenter.impl.VerifyInfoPresenterImpl;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.seltetix.jisuqd.view.base.BaseActivity;
import com.seltetix.jisuqd.view.iview.IVerifyInfoView;
import com.seltetix.jisuqd.view.widget.navigation.NavigationBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VerifyInfoActivity extends BaseActivity implements IVerifyInfoView {

    @BindView(R.id.user_avatar) ImageView mUserAvatarIv;
    @BindView(R.id.realname) TextView mRealnameTv;
    @BindView(R.id.verify_status_icon) ImageView mVerifyStatusIconIv;
    @BindView(R.id.verify_status_text) TextView mVerifyStatusTextTv;
    @BindView(R.id.city_name) TextView mCityNameTv;
    @BindView(R.id.company_name) TextView mCompanyNameTv;
    @BindView(R.id.company_address) TextView mCompanyAddressTv;
    @BindView(R.id.work_card) ImageView mWorkCardIv;
    @BindView(R.id.license) ImageView mLicenseIv;
    @BindView(R.id.logo_photo) ImageView mLogoPhotoIv;
    @BindView(R.id.reVerifyAgain) View reVerifyAgainV;
    @BindView(R.id.go_verify) TextView mGoVerifyTv;

    private IVerifyInfoPresenter mPresenter;
    /**
     * Set only by onGetUserinfoSuccess and null until the presenter answers, which is why every
     * photo click checks it first.
     */
    private Userinfo mUserinfo;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_verify_info);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The presenter must exist before selectUserinfo uses it; passing this view lets the
        // presenter call onGetUserinfoSuccess back.
        mPresenter = new VerifyInfoPresenterImpl(this);
        selectUserinfo();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this).setTitle(R.string.verify_info).builder();
    }

    /**
     * Each listed id is wired to this method by the binding class through a debounced listener.
     */
    @OnClick({R.id.work_card, R.id.license, R.id.logo_photo, R.id.reVerifyAgain})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.work_card:
                // Preview is skipped while the record is missing or the photo path is empty, so
                // the bare static base address is never opened.
                if (mUserinfo != null && !TextUtils.isEmpty(mUserinfo.getCard_photo4())) {
                    imagePreview("http://m.lender.example/static/" + mUserinfo.getCard_photo4());
                }
                break;
            case R.id.license:
                if (mUserinfo != null && !TextUtils.isEmpty(mUserinfo.getCard_photo5())) {
                    imagePreview("http://m.lender.example/static/" + mUserinfo.getCard_photo5());
                }
                break;
            case R.id.logo_photo:
                if (mUserinfo != null && !TextUtils.isEmpty(mUserinfo.getCard_photo7())) {
                    imagePreview("http://m.lender.example/static/" + mUserinfo.getCard_photo7());
                }
                break;
            // Re-verification restarts at the first ID card step and finishes this page, so going
            // back from that flow does not return to the old status.
            case R.id.reVerifyAgain:
                startActivity(IDCardVerify1Activity.class);
                VerifyInfoActivity.this.finish();
                break;
            default:
        }
    }

    @Override
    public void onGetUserinfoSuccess(final Userinfo userinfo) {
        mUserinfo = userinfo;
        // A null record is still stored, so the page keeps its inflated defaults and photo taps
        // stay no-ops.
        if(mUserinfo != null) {
            fillPage();
        }
    }

    /**
     * Sends a single "user_id" parameter read from preferences; the answer comes back later
     * through onGetUserinfoSuccess, not as a return value.
     */
    private void selectUserinfo(){
        final Map<String, Object> params = new HashMap<>();
        params.put("user_id", SPreferencesUtil.getInstance().getUid());
        mPresenter.selectUserinfo(params);
    }

    /**
     * The caller must ensure mUserinfo is non-null, because every getter below dereferences it.
     */
    private void fillPage(){
        //头像
        Glide.with(this)
                .load("http://m.lender.example/static/" + mUserinfo.getAvatar())
                .apply(RequestOptions.placeholderOf(R.drawable.ic_default_avatar))
                .into(mUserAvatarIv);

        // The name falls back in order: full name, then the record's mobile, then the phone number
        // saved in preferences; an empty full name with a non-empty mobile shows the mobile.
        if (!TextUtils.isEmpty(mUserinfo.getFullname())) {
            mRealnameTv.setText(mUserinfo.getFullname());
        } else if (!TextUtils.isEmpty(mUserinfo.getMobile())) {
            mRealnameTv.setText(mUserinfo.getMobile());
        } else {
            mRealnameTv.setText(SPreferencesUtil.getInstance().getTelephone());
        }
        // Status 1 is verified, 2 is under review and 3 is failed; any other value, including 0,
        // shows the not-verified state with the icon hidden. Only status 2 hides the re-verify
        // view, and it leaves mGoVerifyTv's text as it was.
        switch (mUserinfo.getAdvanced_kyc_status()){
            case 1:
                mVerifyStatusIconIv.setVisibility(View.VISIBLE);
                mVerifyStatusTextTv.setText("已认证成功");
                mVerifyStatusIconIv.setImageResource(R.drawable.ic_verify_status_had_verify);
                reVerifyAgainV.setVisibility(View.VISIBLE);
                mGoVerifyTv.setText("重新认证");
                break;
            case 2:
                mVerifyStatusIconIv.setVisibility(View.VISIBLE);
                mVerifyStatusTextTv.setText("认证审核中");
                mVerifyStatusIconIv.setImageResource(R.drawable.ic_verify_status_in_verify);
                reVerifyAgainV.setVisibility(View.GONE);
                break;
            case 3:
                mVerifyStatusIconIv.setVisibility(View.VISIBLE);
                mVerifyStatusTextTv.setText(R.string.verify_failed);
                mVerifyStatusIconIv.setImageResource(R.drawable.ic_verify_status_no_verify);
                reVerifyAgainV.setVisibility(View.VISIBLE);
                mGoVerifyTv.setText("重新认证");
                break;
            default:
                mVerifyStatusIconIv.setVisibility(View.GONE);
                mVerifyStatusTextTv.setText(R.string.not_verify);
                mVerifyStatusIconIv.setImageResource(R.drawable.ic_verify_status_no_verify);
                reVerifyAgainV.setVisibility(View.VISIBLE);
                mGoVerifyTv.setText("去认证");
                break;
        }
        // City, organization and address are shown exactly as returned, with no fallback text.
        mCityNameTv.setText(mUserinfo.getKyc_city());
        mCompanyNameTv.setText(mUserinfo.getKyc_organization());
        mCompanyAddressTv.setText(mUserinfo.getKyc_address());

        //工牌
        Glide.with(this)
                .load("https://m.lender.example/static/" + mUserinfo.getCard_photo4())
                .apply(RequestOptions.placeholderOf(R.drawable.ic_verify_info_place))
                .into(mWorkCardIv);
        //营业执照
        Glide.with(this)
                .load("https://m.lender.example/static/" + mUserinfo.getCard_photo5())
                .apply(RequestOptions.placeholderOf(R.drawable.ic_verify_info_place))
                .into(mLicenseIv);
        // The logo photo uses the same placeholder as the work card and license, shown until the
        // image loads.
        Glide.with(this)
                .load("https://m.lender.example/static/" + mUserinfo.getCard_photo7())
                .apply(RequestOptions.placeholderOf(R.drawable.ic_verify_info_place))
                .into(mLogoPhotoIv);
    }

    /**
     * Wraps the single URL in a list and opens the preview at index 0 as a string-typed photo.
     */
    private void imagePreview(final String resource){
        final ArrayList<String> list = new ArrayList<>();
        list.add(resource);
        startActivity(ImagePreviewAndEditActivity.class,
                ImagePreviewAndEditActivity.setBundle(
                        ImagePreviewAndEditActivity.PHOTO_TYPE_STRING,
                        list,
                        0));
    }

}
