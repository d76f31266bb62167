/*
 * Collects organisation details and up to three supporting photos for a verification submission,
 * adding them to the name, ID number and ID photo paths that arrive in the launching intent's
 * extras built by setBundle. initData reads the extras and closes the screen when the name or ID
 * number is missing; when a Userinfo is present it prefills the form and the stored photo values.
 * Tapping a photo slot opens the gallery picker. onActivityResult previews the chosen image and
 * sends its path to the presenter with an upload type of 4, 5 or 7. onUploadFileSuccess then
 * stores the returned value in the matching card_photo field. submitVerify validates the form and
 * sends everything through one of two presenter calls, and leaving the screen by back or
 * navigation goes through a confirmation dialog.
 */
package com.seltetix.jisuqd.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.City;
import com.seltetix.jisuqd.bean.Userinfo;
import com.seltetix.jisuqd.presenter.IQualificationVerifyPresenter;
import com.seltetix.jisuqd.presenter.impl.QualificationVerifyPresenterImpl;
import com.seltetix.jisuqd.utils.DisplayUtil;
import com.seltetix.jisuqd.view.base.BaseActivity;
import com.seltetix.jisuqd.view.iview.IQualificationVerifyView;
import com.seltetix.jisuqd.view.widget.dialog.ApplicationDialog;
import com.seltetix.jisuqd.view.widget.navigation.NavigationBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class QualificationVerifyActivity extends BaseActivity implements IQualificationVerifyView {
    /**
     * Keys written by setBundle and read back by initData; both sides must use these same
     * constants.
     */
    private static final String EXTRA_REALNAME = "extra_realname";
    private static final String EXTRA_IDCARD_NUMBER = "extra_idcard_number";
    private static final String EXTRA_IDCARD_FRONT_PATH = "extra_idcard_front_path";
    private static final String EXTRA_IDCARD_BACK_PATH = "extra_idcard_back_path";
    private static final String EXTRA_IDCARD_HANDS_PATH = "extra_idcard_hands_path";
    private static final String EXTRA_USERINFO = "extra_userinfo";
    /**
     * The photo request codes (2, 3, 5) are separate from the upload types (4, 5, 7) that
     * onActivityResult passes to uploadImage, so the two must not be swapped when adding a slot.
     */
    private static final int REQUEST_CODE_CHOOSE_CITY = 1;
    private static final int REQUEST_CODE_PICK_WORK_CARD = 2;
    private static final int REQUEST_CODE_PICK_LICENSE = 3;
    private static final int REQUEST_CODE_PICK_LOGO_PHOTO = 5;

    /**
     * Created in initData only after the required extras check passes, so it stays null if that
     * check fails.
     */
    private IQualificationVerifyPresenter mPresenter;

    @BindView(R.id.city_name)
    TextView mCityNameTv;

    @BindView(R.id.organize_name)
    EditText mOrganizeNameTv;

    @BindView(R.id.organize_address)
    EditText mOrganizeAddressTv;

    @BindView(R.id.work_card)
    ImageView mWorkCardIv;

    @BindView(R.id.license)
    ImageView mLicenseIv;

    @BindView(R.id.logo_photo)
    ImageView mLogoPhotoIv;

    /**
     * Identity data from the launching extras; the three paths are submitted as card_photo1 to
     * card_photo3, and whether they are all present decides which submit call is used.
     */
    private String mRealname;
    private String mIdcardNumber;
    private String mIdcardFrontPath;
    private String mIdcardBackPath;
    private String mIdcardHandsPath;

    /**
     * Values for the three optional photos, filled either by onUploadFileSuccess after an upload
     * or by fillPage from the stored Userinfo; an empty one is sent as an empty string.
     */
    private String card_photo4;
    private String card_photo5;
    private String card_photo7;

    private ApplicationDialog mFinishDialog;
    private Userinfo mUserinfo;

    /**
     * Checked in chooseImage before the picker opens, since the picker can also take a photo with
     * the camera.
     */
    private final String[] mPerms = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected void initData() {
        // Extras can be absent entirely; the fields then stay null and fail the required check
        // below.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mRealname = bundle.getString(EXTRA_REALNAME);
            mIdcardNumber = bundle.getString(EXTRA_IDCARD_NUMBER);
            mIdcardFrontPath = bundle.getString(EXTRA_IDCARD_FRONT_PATH);
            mIdcardBackPath = bundle.getString(EXTRA_IDCARD_BACK_PATH);
            mIdcardHandsPath = bundle.getString(EXTRA_IDCARD_HANDS_PATH);
            mUserinfo = (Userinfo) bundle.getSerializable(EXTRA_USERINFO);
        }

        // Name and ID number are required; without them an error is shown and the screen finishes
        // before the presenter is created or the form is prefilled.
        if (TextUtils.isEmpty(mRealname) || TextUtils.isEmpty(mIdcardNumber)) {
            showError("参数错误");
            finish();
            return;
        }

        mPresenter = new QualificationVerifyPresenterImpl(this);
        // Userinfo is optional; when present, earlier verification data is shown for editing
        // instead of an empty form.
        if (mUserinfo != null) {
            fillPage();
        }
    }

    @Override
    protected void initView() {

    }

    /**
     * The navigation arrow asks for confirmation through the same dialog as the back key instead
     * of closing at once.
     */
    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle(R.string.loan_manager_verify)
                .setNavigationClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buildFinishDialog();
                    }
                })
                .builder();
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qualification_verify);
    }

    /**
     * super is not called, so back never closes the screen directly; only the dialog's confirm
     * button finishes it.
     */
    @Override
    public void onBackPressed() {
        buildFinishDialog();
    }

    @OnClick({R.id.city_view, R.id.work_card, R.id.license, R.id.logo_photo, R.id.verify_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.city_view:
                // The chosen City comes back to onActivityResult under REQUEST_CODE_CHOOSE_CITY,
                // in CityActivity.EXTRA_SELECT_CITY.
                ProvinceActivity.goIntent(this, false, REQUEST_CODE_CHOOSE_CITY);
                break;
            case R.id.work_card:
                chooseImage(REQUEST_CODE_PICK_WORK_CARD);
                break;
            case R.id.license:
                chooseImage(REQUEST_CODE_PICK_LICENSE);
                break;
            case R.id.logo_photo:
                chooseImage(REQUEST_CODE_PICK_LOGO_PHOTO);
                break;
            case R.id.verify_confirm:
                submitVerify();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch requires RESULT_OK and non-null data, so a cancelled picker leaves the
        // current preview and stored value untouched.
        if (requestCode == REQUEST_CODE_CHOOSE_CITY && resultCode == RESULT_OK && data != null) {
            City city = (City) data.getSerializableExtra(CityActivity.EXTRA_SELECT_CITY);
            mCityNameTv.setText(city.getName());
        } else if (requestCode == REQUEST_CODE_PICK_WORK_CARD && resultCode == RESULT_OK && data != null) {
            // The picker runs in single selection mode, so only the first item is used; when
            // compression ran, the compressed file is preferred over the original path.
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            if (localMedias != null && localMedias.size() > 0) {
                LocalMedia localMedia = localMedias.get(0);
                String path;
                if (localMedia.isCompressed()) {
                    path = localMedia.getCompressPath();
                } else {
                    path = localMedia.getPath();
                }
                Glide.with(this).load(path).into(mWorkCardIv);
                // Example: work card request code 2 yields upload type 4, and a successful upload
                // later sets card_photo4.
                uploadImage(path, 4);
            }
        } else if (requestCode == REQUEST_CODE_PICK_LICENSE && resultCode == RESULT_OK && data != null) {
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            if (localMedias != null && localMedias.size() > 0) {
                LocalMedia localMedia = localMedias.get(0);
                String path;
                if (localMedia.isCompressed()) {
                    path = localMedia.getCompressPath();
                } else {
                    path = localMedia.getPath();
                }
                Glide.with(this).load(path).into(mLicenseIv);
                // Request code 3 maps to upload type 5, which fills card_photo5.
                uploadImage(path, 5);
            }
        } else if (requestCode == REQUEST_CODE_PICK_LOGO_PHOTO && resultCode == RESULT_OK && data != null) {
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            if (localMedias != null && localMedias.size() > 0) {
                LocalMedia localMedia = localMedias.get(0);
                String path;
                if (localMedia.isCompressed()) {
                    path = localMedia.getCompressPath();
                } else {
                    path = localMedia.getPath();
                }
                Glide.with(this).load(path).into(mLogoPhotoIv);
                // Request code 5 maps to upload type 7, which fills card_photo7.
                uploadImage(path, 7);
            }
        }
    }

    /**
     * Routes an upload result by its type into the field that submitVerify sends. Unknown types
     * are ignored. If an upload never succeeds, the preview still shows the new image while the
     * field keeps its earlier value, which may be empty.
     */
    @Override
    public void onUploadFileSuccess(String result, int type) {
        switch (type) {
            case 4:
                card_photo4 = result;
                break;
            case 5:
                card_photo5 = result;
                break;
            case 7:
                card_photo7 = result;
                break;
            default:
                break;
        }
    }

    /**
     * Posts a refresh event for listeners of the user info and reports RESULT_OK to the caller
     * before closing. The success text goes through showError, the same message path used for
     * errors.
     */
    @Override
    public void onSubmitVerifySuccess() {
        EventBus.getDefault().post("event_refresh_userinfo");
        showError(getResources().getString(R.string.submit_success));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The type is both put in the request parameters and passed to the presenter separately, so
     * onUploadFileSuccess can be told which slot the result belongs to.
     */
    public void uploadImage(String filename, final int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("file", filename);
        params.put("type", type);
        mPresenter.uploadImage(params, type);
    }

    /**
     * Checks run in screen order and stop at the first failure: city, organisation name, address,
     * then at least one optional photo.
     */
    private void submitVerify() {

        if (TextUtils.isEmpty(mCityNameTv.getText())) {
            showError(getResources().getString(R.string.your_city_hint));
            return;
        }

        if (TextUtils.isEmpty(mOrganizeNameTv.getText())) {
            // The field's hint text doubles as the error message, so changing the hint changes
            // what the user is told.
            showError(mOrganizeNameTv.getHint().toString());
            return;
        }

        if (TextUtils.isEmpty(mOrganizeAddressTv.getText())) {
            showError(mOrganizeAddressTv.getHint().toString());
            return;
        }

        // Only all three being empty fails; for example, having only card_photo5 set passes.
        if (TextUtils.isEmpty(card_photo4) && TextUtils.isEmpty(card_photo5) && TextUtils.isEmpty(card_photo7)) {
            showError("工牌/名片、公司营业执照、与公司logo合照，至少上传一张");
            return;
        }

        // Every key is always included, and missing values are sent as empty strings rather than
        // left out.
        Map<String, String> params = new HashMap<>();
        params.put("fullname", mRealname);
        params.put("card_num", mIdcardNumber);
        params.put("kyc_city", mCityNameTv.getText().toString());
        params.put("kyc_organization", mOrganizeNameTv.getText().toString());
        params.put("kyc_address", mOrganizeAddressTv.getText().toString());
        params.put("card_photo4", TextUtils.isEmpty(card_photo4) ? "" : card_photo4);
        params.put("card_photo5", TextUtils.isEmpty(card_photo5) ? "" : card_photo5);
        params.put("card_photo7", TextUtils.isEmpty(card_photo7) ? "" : card_photo7);
        params.put("card_photo1", TextUtils.isEmpty(mIdcardFrontPath) ? "" : mIdcardFrontPath);
        params.put("card_photo2", TextUtils.isEmpty(mIdcardBackPath) ? "" : mIdcardBackPath);
        params.put("card_photo3", TextUtils.isEmpty(mIdcardHandsPath) ? "" : mIdcardHandsPath);

        // Without all three ID card photos the V2 submission is used
        if (TextUtils.isEmpty(mIdcardFrontPath) ||
                TextUtils.isEmpty(mIdcardBackPath) ||
                TextUtils.isEmpty(mIdcardHandsPath)) {
            // Example: front and back paths set but the hands path empty routes here rather than
            // to submitVerify.
            mPresenter.submitVerifyV2(params);
        } else {
            mPresenter.submitVerify(params);
        }
    }

    /**
     * Prefills the text fields and any stored photos. For display, each stored photo value is
     * appended to a fixed static URL base, but the bare value is what gets kept for submission.
     */
    private void fillPage() {
        mCityNameTv.setText(mUserinfo.getKyc_city());
        mOrganizeNameTv.setText(mUserinfo.getKyc_organization());
        mOrganizeAddressTv.setText(mUserinfo.getKyc_address());

        if (!TextUtils.isEmpty(mUserinfo.getCard_photo4())) {
            card_photo4 = mUserinfo.getCard_photo4();
            Glide.with(this).load("https://m.app.example/static/" + mUserinfo.getCard_photo4())
                    .apply(RequestOptions.placeholderOf(R.drawable.ic_upload_image_camera))
                    .into(mWorkCardIv);
        }

        if (!TextUtils.isEmpty(mUserinfo.getCard_photo5())) {
            card_photo5 = mUserinfo.getCard_photo5();
            Glide.with(this).load("https://m.app.example/static/" + mUserinfo.getCard_photo5())
                    .apply(RequestOptions.placeholderOf(R.drawable.ic_upload_image_camera))
                    .into(mLicenseIv);
        }

        if (!TextUtils.isEmpty(mUserinfo.getCard_photo7())) {
            card_photo7 = mUserinfo.getCard_photo7();
            Glide.with(this).load("https://m.app.example/static/" + mUserinfo.getCard_photo7())
                    .apply(RequestOptions.placeholderOf(R.drawable.ic_upload_image_camera))
                    .into(mLogoPhotoIv);
        }
    }

    /**
     * The type argument becomes the picker's request code, so it is what onActivityResult
     * receives. Without all three permissions it only asks for them with request code 0 and
     * returns without opening the picker, so the user must tap again after granting.
     */
    private void chooseImage(int type) {
        if (!EasyPermissions.hasPermissions(this, mPerms)) {
            EasyPermissions.requestPermissions(this, "启动相册选择，我们须获取相机权限和储存权限!", 0, mPerms);
            return;
        }
        PictureSelector.create(QualificationVerifyActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.ImagePickerDefaultStyle)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(PictureMimeType.PNG)
                .isZoomAnim(true)
                .compress(true)
                .hideBottomControls(true)
                .isGif(false)
                .previewEggs(true)
                .cropCompressQuality(50)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .forResult(type);
    }

    /**
     * Each call builds and shows a new dialog and replaces mFinishDialog. The dialog is not
     * cancelable, so only its two buttons close it. Cancel just dismisses it; confirm dismisses
     * it, reports RESULT_CANCELED and finishes the activity.
     */
    public void buildFinishDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_view_no_title_tip, null);
        TextView tipText = contentView.findViewById(R.id.tip_text);
        TextView ignoreView = contentView.findViewById(R.id.ignore);
        TextView confirmView = contentView.findViewById(R.id.confirm);
        tipText.setText("还差一步就完成认证了，确定退出？");
        ignoreView.setText("取消");
        confirmView.setText("确认");
        ignoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFinishDialog != null && mFinishDialog.isShowing()) {
                    mFinishDialog.dismiss();
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFinishDialog != null && mFinishDialog.isShowing()) {
                    mFinishDialog.dismiss();
                }
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // The width of 260 dp is converted to pixels, and the height wraps the content.
        mFinishDialog = new ApplicationDialog.Builder(this, R.style.UnbundledAccountTipDialog)
                .setContentView(contentView)
                .setWidthAndHeight((int) DisplayUtil.dp2px(260), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }

    /**
     * Builds the extras that initData expects; the caller attaches them to the intent that starts
     * this screen. Name and ID number must be non-empty, or the screen closes at once.
     */
    public static Bundle setBundle(String realname, String idcardNumber, String idcardFrontPath, String idcardBackPath, String idcardHandsPath, Userinfo userinfo) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_REALNAME, realname);
        bundle.putString(EXTRA_IDCARD_NUMBER, idcardNumber);
        bundle.putString(EXTRA_IDCARD_FRONT_PATH, idcardFrontPath);
        bundle.putString(EXTRA_IDCARD_BACK_PATH, idcardBackPath);
        bundle.putString(EXTRA_IDCARD_HANDS_PATH, idcardHandsPath);
        bundle.putSerializable(EXTRA_USERINFO, userinfo);
        return bundle;
    }
}
