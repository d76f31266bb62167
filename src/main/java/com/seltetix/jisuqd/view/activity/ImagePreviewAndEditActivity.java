/*
 * Shows images passed in through intent extras as swipeable, zoomable pages and, in edit mode,
 * lets the user delete them one at a time. Callers build the extras with setBundle. onCreate runs
 * initView, which reads the extras through getIntentData, inflates one page per image and gives
 * the pages to the pager adapter. mPhotoList and mViewsList stay index-aligned, so a delete
 * removes the same position from both. On leaving, closePage compares the list size with the size
 * recorded at launch and, if anything was removed, returns the remaining items as the result,
 * tagged with the same type.
 */
package com.seltetix.jisuqd.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.utils.ActivityController;
import com.seltetix.jisuqd.utils.StatusbarColorUtils;
import com.seltetix.jisuqd.view.adapter.ImagePreviewAdapter;
import com.seltetix.jisuqd.view.widget.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ImagePreviewAndEditActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Type tags that decide whether the image list travels as an Integer list or a String list.
     * With any other value, the list is never read from or written to a bundle.
     */
    public final static int PHOTO_TYPE_INTEGER = 1;
    public final static int PHOTO_TYPE_STRING = 2;

    public static final String EXTRA_PHOTO_LIST = "extra_photo_list";
    public static final String EXTRA_PHOTO_INDEX = "extra_photo_index";
    public static final String EXTRA_PHOTO_PATH_TYPE = "extra_photo_path_type";
    public static final String EXTRA_SURPLUS_PHOTO = "extra_surplus_photo_index";
    public static final String EXTRA_EDIT = "extra_edit";


    TextView mTitleText;
    ImageView deleteImage;
    View mToolbarContent;
    ViewPager mImageViewPager;
    /**
     * A raw list of either Integer resource IDs or Strings, depending on mPhotoPathType. It
     * shrinks as images are deleted.
     */
    private ArrayList mPhotoList;
    /**
     * One inflated page per entry of mPhotoList, at the same index, so both lists must always be
     * changed together.
     */
    private final List<View> mViewsList = new ArrayList<>();
    private ImagePreviewAdapter mImagePreviewAdapter;
    private int mIndex;
    /**
     * The size at launch. closePage uses it to detect whether any image was deleted.
     */
    private int mPhotoListSize;
    /**
     * Filled only in closePage, with the images left after deletions.
     */
    private final ArrayList mSurplusPhotoList = new ArrayList();
    private boolean scrolling;
    /**
     * This is static: setBundle assigns it, and getIntentData sets it again from the intent.
     * closePage reads it to choose how to put the result list.
     */
    private static int mPhotoPathType;
    /**
     * getIntentData overwrites this, and it stays true if the extra is absent. The three-argument
     * setBundle stores false.
     */
    private boolean isEdit = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_image_preview_edit);
        //沉浸式状态栏
        StatusbarColorUtils.setStatusBarDarkIcon(this, false);
        ActivityController.add(this);
        initView();
    }


    protected void initView() {
        deleteImage = findViewById(R.id.delete_image);
        mToolbarContent = findViewById(R.id.toolbar_content);
        mTitleText = findViewById(R.id.title_text);
        mImageViewPager = findViewById(R.id.image_view_pager);
        findViewById(R.id.back_icon).setOnClickListener(this);
        findViewById(R.id.delete_image).setOnClickListener(this);
        // This must run before the loop, because it fills mPhotoList, mIndex and isEdit.
        getIntentData();
        if (this.mPhotoList != null)
            for (int i = 0; i < this.mPhotoList.size(); i++) {
                final View view = LayoutInflater.from(this).inflate(R.layout.item_image_preview, mImageViewPager, false);
                PhotoView imageView = view.findViewById(R.id.item_image);

                // Glide accepts both an Integer resource ID and a String, so one call serves both
                // list types.
                Glide.with(this)
                        .load(this.mPhotoList.get(i))
                        .into(imageView);

                // Tapping an image toggles the toolbar and plays the matching slide animation.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (mToolbarContent.getVisibility() == View.VISIBLE) {
                            mToolbarContent.setVisibility(View.GONE);
                            mToolbarContent.setAnimation(AnimationUtils.loadAnimation(ImagePreviewAndEditActivity.this, R.anim.image_preview_toolbar_eject_anim));
                        } else {
                            mToolbarContent.setVisibility(View.VISIBLE);
                            mToolbarContent.setAnimation(AnimationUtils.loadAnimation(ImagePreviewAndEditActivity.this, R.anim.image_preview_toolbar_inject_anim));
                        }
                    }
                });
                mViewsList.add(view);
            }
        this.mImagePreviewAdapter = new ImagePreviewAdapter(mViewsList);
        mImageViewPager.setAdapter(this.mImagePreviewAdapter);
        // mIndex is the page to open first. With index 2 in a list of 5, the third image shows and
        // the title reads "3/5".
        mImageViewPager.setCurrentItem(this.mIndex);
        mImageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // This flag is true while a drag or settle is in progress.
                scrolling = (state != ViewPager.SCROLL_STATE_IDLE);
            }
        });
        if (isEdit) {
            deleteImage.setVisibility(View.VISIBLE);
        } else {
            deleteImage.setVisibility(View.GONE);
        }
        changeTitle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_image:
                // The same current position is removed from both lists before the adapter is
                // notified, so the pages and the data stay aligned. For example, deleting position
                // 1 of [a,b,c] leaves [a,c] in both lists.
                mPhotoList.remove(mImageViewPager.getCurrentItem());
                mViewsList.remove(mImageViewPager.getCurrentItem());
                mImagePreviewAdapter.notifyDataSetChanged();
                changeTitle();
                // Deleting the last image leaves nothing to show, so the page closes and returns
                // an empty result.
                if (mPhotoList.size() == 0) {
                    closePage();
                }
                break;
            case R.id.back_icon:
                closePage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back goes through closePage so that deletions are reported. Preview-only
        // mode uses the default back behaviour.
        if (isEdit) {
            closePage();
        } else {
            super.onBackPressed();
        }

    }

    private void closePage() {
        //如果与原数据不一样，说明删除了图片
        if (mPhotoList.size() != mPhotoListSize) {
            mSurplusPhotoList.addAll(mPhotoList);
            final Intent intent = new Intent();
            // The raw list is handed to the typed putter that matches the tag, so callers must
            // read it back with the same type.
            if (mPhotoPathType == PHOTO_TYPE_INTEGER) {//传递资源图片
                intent.putIntegerArrayListExtra(EXTRA_SURPLUS_PHOTO, mSurplusPhotoList);
            } else if (mPhotoPathType == PHOTO_TYPE_STRING) {//传递url地址
                intent.putStringArrayListExtra(EXTRA_SURPLUS_PHOTO, mSurplusPhotoList);
            }
            // The type tag is echoed back so the caller knows which getter to use on
            // EXTRA_SURPLUS_PHOTO.
            intent.putExtra(EXTRA_PHOTO_PATH_TYPE, mPhotoPathType);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private void changeTitle() {
        // Shows a 1-based position over the current size. For example, item 0 of 3 shows "1/3".
        mTitleText.setText(mImageViewPager.getCurrentItem() + 1+"/"+mPhotoList.size());
    }


    /**
     * A preview-only shortcut that passes isEdit false, which hides the delete icon.
     */
    public static Bundle setBundle(int type, ArrayList list, int index) {
        return setBundle(type, list, index, false);

    }

    /**
     * Builds the launch extras. index should be a valid position in list, and isEdit controls
     * whether the delete icon is shown.
     */
    public static Bundle setBundle(int type, ArrayList list, int index, boolean isEdit) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_PHOTO_PATH_TYPE, type);
        mPhotoPathType = type;
        if (type == PHOTO_TYPE_INTEGER) {
            bundle.putIntegerArrayList(EXTRA_PHOTO_LIST, list);
        } else if (type == PHOTO_TYPE_STRING) {
            bundle.putStringArrayList(EXTRA_PHOTO_LIST, list);
        }
        bundle.putInt(EXTRA_PHOTO_INDEX, index);
        bundle.putBoolean(EXTRA_EDIT, isEdit);
        return bundle;
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        mPhotoPathType = bundle.getInt(EXTRA_PHOTO_PATH_TYPE, 0);
        if (mPhotoPathType == PHOTO_TYPE_INTEGER) {
            this.mPhotoList = bundle.getIntegerArrayList(EXTRA_PHOTO_LIST);
        } else if (mPhotoPathType == PHOTO_TYPE_STRING) {
            this.mPhotoList = bundle.getStringArrayList(EXTRA_PHOTO_LIST);
        }
        // Any type other than the two tags leaves mPhotoList null, so this throws a
        // NullPointerException.
        this.mPhotoListSize = Objects.requireNonNull(mPhotoList).size();
        this.mIndex = bundle.getInt(EXTRA_PHOTO_INDEX, 0);
        this.isEdit = bundle.getBoolean(EXTRA_EDIT, true);
    }
}
