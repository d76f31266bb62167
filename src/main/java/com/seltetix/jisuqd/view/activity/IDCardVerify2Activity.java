/*
 * Collects photos of the ID card front, the back and the user holding it, uploads each one, and
 * forwards the uploaded references with the name and number to qualification checking. Name,
 * number and user record arrive as extras built by setBundle; without a name and number the screen
 * closes. Each photo tap opens the PictureSelector gallery with a request code that also serves as
 * the upload type. onActivityResult, uploadImage and onUploadFileSuccess use that code to route
 * the result into the matching path field. A prefetched record prefills all three fields, and the
 * next step needs all three filled before starting QualificationVerifyActivity for a result.
 */
package com.seltetix.jisuqd.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.Userinfo;
import com.seltetix.jisuqd.presenter.IIDCardVerify2Presenter;
import com.seltetix.jisuqd.presenter.impl.IDCardVerify2PresenterImpl;
import com.seltetix.jisuqd.view.base.BaseActivity;
import com.seltetix.jisuqd.view.iview.IIDCardVerify2View;
import com.seltetix.jisuqd.view.widget.navigation.NavigationBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/* IDCard verification */
public class IDCardVerify2Activity extends BaseActivity implements IIDCardVerify2View {
    /**
     * Request codes for the three pickers. The same values 1, 2 and 3 are sent as the upload type,
     * and onUploadFileSuccess uses them to pick which path field to fill.
     */
    private static final int REQUEST_CODE_PICK_IDCARD_FRONT = 0X01;
    private static final int REQUEST_CODE_PICK_IDCARD_BACK = 0X02;
    private static final int REQUEST_CODE_PICK_IDCARD_HANDS = 0X03;
    /**
     * Request code for QualificationVerifyActivity; onActivityResult maps RESULT_OK to the result
     * screen and RESULT_CANCELED to an error, finishing in both cases.
     */
    private static final int REQUEST_CODE_VERIFY_QUALIFICATION = 0X04;

    /**
     * Extra keys written by setBundle and read back in getIntentData.
     */
    private static final String EXTRA_REALNAME = "extra_realname";
    private static final String EXTRA_IDCARD_NUMBER = "extra_idcard_number";
    private static final String EXTRA_USERINFO = "extra_userinfo";

    @BindView(R.id.idcard_front)
    ImageView mIdcardFrontIv;
    @BindView(R.id.idcard_back)
    ImageView mIdcardBackIv;
    @BindView(R.id.idcard_hand)
    ImageView mIdcardHandIv;

    private IIDCardVerify2Presenter mPresenter;

    private String mRealname;
    private String mIdcardNumber;
    private Userinfo mUserinfo;

    /**
     * All three must be held before the picker opens, since it offers both the gallery and the
     * camera.
     */
    private final String[] mPerms = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * References from uploads, or prefilled from the user record. The next step checks each with
     * isEmpty, which treats null as empty.
     */
    private String idcardFrontInterPath;
    private String idcardBackInterPath;
    private String idcardHandsInterPath;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_idcard_verify2);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected boolean getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mRealname = bundle.getString(EXTRA_REALNAME);
            mIdcardNumber = bundle.getString(EXTRA_IDCARD_NUMBER);
            mUserinfo = (Userinfo) bundle.getSerializable(EXTRA_USERINFO);
        }

        // Name and number are both required; the user record is optional and only drives
        // prefilling.
        if (TextUtils.isEmpty(mRealname) || TextUtils.isEmpty(mIdcardNumber)) {
            showError("参数错误");
            finish();
            return false;
        }
        return super.getIntentData();
    }

    @Override
    protected void initData() {
        mPresenter = new IDCardVerify2PresenterImpl(this);

        // Without a record the three images keep their layout defaults, and every photo must be
        // uploaded.
        if (null != mUserinfo) {
            fillPage();
        }
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle(R.string.loan_manager_verify)
                .builder();
    }

    @OnClick({R.id.idcard_front, R.id.idcard_back, R.id.idcard_hand, R.id.next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.idcard_front:
                chooseImage(REQUEST_CODE_PICK_IDCARD_FRONT);
                break;
            case R.id.idcard_back:
                chooseImage(REQUEST_CODE_PICK_IDCARD_BACK);
                break;
            case R.id.idcard_hand:
                chooseImage(REQUEST_CODE_PICK_IDCARD_HANDS);
                break;
            case R.id.next_step:
                // Checked in the order front, back, hand, so only the first missing photo is
                // reported.
                if (TextUtils.isEmpty(idcardFrontInterPath)) {
                    showError(getResources().getString(R.string.upload_idcard_front_image));
                    return;
                }
                if (TextUtils.isEmpty(idcardBackInterPath)) {
                    showError(getResources().getString(R.string.upload_idcard_back_image));
                    return;
                }
                if (TextUtils.isEmpty(idcardHandsInterPath)) {
                    showError(getResources().getString(R.string.upload_idcard_hand_image));
                    return;
                }

                // Started for a result so the outcome comes back to onActivityResult under
                // REQUEST_CODE_VERIFY_QUALIFICATION.
                startActivity(QualificationVerifyActivity.class, QualificationVerifyActivity.setBundle(
                        mRealname, mIdcardNumber,
                        idcardFrontInterPath, idcardBackInterPath,
                        idcardHandsInterPath, mUserinfo), REQUEST_CODE_VERIFY_QUALIFICATION);

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes PictureSelector's cached image files when the screen is destroyed.
        PictureFileUtils.deleteCacheDirFile(this, PictureMimeType.ofImage());
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three picker branches differ only in target view and type. Each takes the first item
        // (single selection), prefers the compressed file when compression ran, shows it locally
        // and uploads it. For example, a tap on the back image gives request code 2, so the path
        // is shown in mIdcardBackIv and uploaded as type 2.
        if (requestCode == REQUEST_CODE_PICK_IDCARD_FRONT && resultCode == RESULT_OK && data != null) {
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            if (localMedias != null && localMedias.size() > 0) {
                LocalMedia localMedia = localMedias.get(0);
                String path = localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getPath();
                Glide.with(this).load(path).into(mIdcardFrontIv);
                uploadImage(path, REQUEST_CODE_PICK_IDCARD_FRONT);
            }
        } else if (requestCode == REQUEST_CODE_PICK_IDCARD_BACK && resultCode == RESULT_OK && data != null) {
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            if (localMedias != null && localMedias.size() > 0) {
                LocalMedia localMedia = localMedias.get(0);
                String path = localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getPath();
                Glide.with(this).load(path).into(mIdcardBackIv);
                uploadImage(path, REQUEST_CODE_PICK_IDCARD_BACK);
            }
        } else if (requestCode == REQUEST_CODE_PICK_IDCARD_HANDS && resultCode == RESULT_OK && data != null) {
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            if (localMedias != null && localMedias.size() > 0) {
                LocalMedia localMedia = localMedias.get(0);
                String path = localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getPath();
                Glide.with(this).load(path).into(mIdcardHandIv);
                uploadImage(path, REQUEST_CODE_PICK_IDCARD_HANDS);
            }
        } else if (requestCode == REQUEST_CODE_VERIFY_QUALIFICATION && resultCode == RESULT_OK) {
            startActivity(VerifyResultActivity.class);
            finish();
        } else if (requestCode == REQUEST_CODE_VERIFY_QUALIFICATION && resultCode == RESULT_CANCELED){
            showError(getResources().getString(R.string.verify_canceled));
            finish();
        }
    }

    /**
     * Packs the local file path and type for the presenter and also passes the type separately;
     * onUploadFileSuccess uses a type to decide which field receives the url.
     */
    public void uploadImage(String imagePath, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("file", imagePath);
        map.put("type", type);
        mPresenter.uploadImage(map, type);
    }

    @Override
    public void onUploadFileSuccess(String url, int type) {
        // Matches type against the picker request codes; an unknown type is ignored. A re-upload
        // to the same slot overwrites its earlier reference.
        switch (type) {
            case REQUEST_CODE_PICK_IDCARD_FRONT:
                idcardFrontInterPath = url;
                break;
            case REQUEST_CODE_PICK_IDCARD_BACK:
                idcardBackInterPath = url;
                break;
            case REQUEST_CODE_PICK_IDCARD_HANDS:
                idcardHandsInterPath = url;
                break;
        }
    }

    /**
     * Shows the stored photos behind a fixed address prefix, with example drawables as
     * placeholders. It copies the stored values into the path fields so the next step passes
     * without new uploads. A null stored value leaves that field empty, and the next-step check
     * still asks for it.
     */
    private void fillPage() {
        Glide.with(this)
                .load("https://m.app.example/static/" + mUserinfo.getCard_photo1())
                .apply(RequestOptions.placeholderOf(R.drawable.ic_idcard_front_example))
                .into(mIdcardFrontIv);
        idcardFrontInterPath = mUserinfo.getCard_photo1();
        Glide.with(this)
                .load("https://m.app.example/static/" + mUserinfo.getCard_photo2())
                .apply(RequestOptions.placeholderOf(R.drawable.ic_idcard_back_example))
                .into(mIdcardBackIv);
        idcardBackInterPath = mUserinfo.getCard_photo2();
        Glide.with(this)
                .load("https://m.app.example/static/" + mUserinfo.getCard_photo3())
                .apply(RequestOptions.placeholderOf(R.drawable.ic_idcard_hand_example))
                .into(mIdcardHandIv);
        idcardHandsInterPath = mUserinfo.getCard_photo3();
    }

    private void chooseImage(int requestCode) {
        // Without every permission, this tap only triggers the request and returns; the picker is
        // not opened.
        if (!EasyPermissions.hasPermissions(this, mPerms)) {
            EasyPermissions.requestPermissions(this, "启动相册选择，我们须获取相机权限和储存权限!", 0, mPerms);
            return;
        }
        // Single selection with compression on is what lets onActivityResult read only item 0 and
        // check isCompressed.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.ImagePickerDefaultStyle)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(PictureMimeType.PNG)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .hideBottomControls(true)
                .isGif(false)
                .previewEggs(true)
                .cropCompressQuality(50)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .rotateEnabled(true)
                .isDragFrame(false)
                .forResult(requestCode);
    }

    /**
     * Builds the extras this activity expects; a null or empty name or number makes getIntentData
     * close the screen.
     */
    public static Bundle setBundle(String realname, String idcardNumber, Userinfo userinfo) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_REALNAME, realname);
        bundle.putString(EXTRA_IDCARD_NUMBER, idcardNumber);
        bundle.putSerializable(EXTRA_USERINFO, userinfo);
        return bundle;
    }
}
