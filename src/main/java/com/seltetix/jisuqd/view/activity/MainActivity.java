/*
 * Hosts four tab screens that a bottom navigation bar switches between, keeping each screen alive
 * and only hiding or showing it in one container. initData first opens a pending screen chosen by
 * Constant.uriType. It then creates the presenter, registers for EventBus and requests update
 * info, a popup advert and the unread count. The presenter's callbacks answer with an upgrade
 * dialog, an advert dialog and a badge count. Each resume asks for location permission if it is
 * missing, or otherwise takes a single location fix, stores the city and posts a refresh event at
 * most once per instance. Back must be pressed twice within two seconds to finish.
 */
package com.seltetix.jisuqd.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.amap.api.location.AMapLocationClient;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.AppUpdateInfo;
import com.seltetix.jisuqd.bean.HomeBanner;
import com.seltetix.jisuqd.constant.Constant;
import com.seltetix.jisuqd.presenter.impl.MainPresenter;
import com.seltetix.jisuqd.utils.DisplayUtil;
import com.seltetix.jisuqd.utils.IntentUtils;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.seltetix.jisuqd.view.base.BaseActivity;
import com.seltetix.jisuqd.view.fragment.CustomerFragment;
import com.seltetix.jisuqd.view.fragment.HomeFragment;
import com.seltetix.jisuqd.view.fragment.MessageFragment;
import com.seltetix.jisuqd.view.fragment.MineFragment;
import com.seltetix.jisuqd.view.iview.IMainView;
import com.seltetix.jisuqd.view.widget.bottomNavi.BottomNavigationBar;
import com.seltetix.jisuqd.view.widget.dialog.ApplicationDialog;
import com.king.app.updater.AppUpdater;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity implements IMainView, EasyPermissions.PermissionCallbacks {

    /**
     * Tab position for the screen to open; missing means 0 (home), and it must be 0 to 3 because
     * it indexes mFragments directly.
     */
    public static final String EXTRA_FRAGMENT_INDEX = "extra_fragment_index";

    private static final int REQUEST_CODE_PERMISSION = 11;

    @BindView(R.id.bottom_navigation)
    BottomNavigationBar mBottomNavigationBar;

    private MainPresenter mPresenter;
    /**
     * The order Home, Customer, Message, Mine defines positions 0 to 3 for the navigation bar and
     * for the status bar colour rule in showFragment.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    /**
     * -1 means no tab is shown yet, so the first showFragment call has nothing to hide.
     */
    private int mCurrentIndex = -1;
    private ApplicationDialog mAdvertDialog;
    /**
     * True for 2000 ms after a first back press; a second press inside that window finishes the
     * activity.
     */
    private boolean mIsExit;
    /**
     * Limits the location refresh event to the first fix with a non-empty city in this activity
     * instance.
     */
    private boolean isFirst = true;
    private final String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private int index = 0;

    @Override
    protected boolean getIntentData() {
        index = getIntent().getIntExtra(EXTRA_FRAGMENT_INDEX, 0);
        return super.getIntentData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Reuses this instance instead of starting a new one; if the requested tab is already
        // shown, showFragment returns without changes.
        index = intent.getIntExtra(EXTRA_FRAGMENT_INDEX, 0);
        mBottomNavigationBar.setChecked(index);
        showFragment(index);
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initView() {
        // Fragments are created here but only added to the container the first time showFragment
        // selects them.
        mFragments.add(new HomeFragment());
        mFragments.add(new CustomerFragment());
        mFragments.add(new MessageFragment());
        mFragments.add(new MineFragment());

        // Every tap forwards its position to showFragment, where tapping the current tab does
        // nothing.
        mBottomNavigationBar.setOnBottomNavigationClickListener(new BottomNavigationBar.OnBottomNavigationClickListener() {
            @Override
            public boolean onNavigationClick(int position) {
                showFragment(position);

                return true;
            }
        });
        mBottomNavigationBar.setChecked(index);
        showFragment(index);
    }

    @Override
    protected void initTitle() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initData() {
        // "2" opens identity verification, "3" opens recharge, and any other value opens nothing;
        // clearing it afterwards keeps a later initData from repeating the jump.
        if (TextUtils.equals("2",Constant.uriType)){
            startActivity(IDCardVerify1Activity.class);
        }else if (TextUtils.equals("3",Constant.uriType)){
            startActivity(RechargeActivity.class);
        }
        Constant.uriType = null;
        // Must exist before the three requests below; its results come back through the on*Success
        // methods.
        mPresenter = new MainPresenter(this);
        // Paired with the unregister in onDestroy; because the subscriber is sticky, a String
        // posted sticky earlier is delivered on registering.
        EventBus.getDefault().register(this);

        appUpdateCheck();
        selectMainAdvert();
        selectMessageUnreadCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen requests a fresh fix.
        startLocation();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions routes the result to onPermissionsGranted or onPermissionsDenied and to
        // the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        startLocation();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION)
    private void startLocation() {
        // Both fine and coarse location are needed; without them it only asks with a rationale and
        // does not locate.
        if (EasyPermissions.hasPermissions(this, perms)) {
            AMapLocationClient locationClient = new AMapLocationClient(this);
            locationClient.setLocationListener(location -> {
                // One fix per client: each onResume starts a new one, so this one stops here.
                locationClient.stopLocation();
                if (location != null) {
                    // Set even when the city is null or empty, while the preference below only
                    // stores non-empty cities.
                    Constant.currentCity = location.getCity();
                    if (!TextUtils.isEmpty(location.getCity())) {
                        SPreferencesUtil.getInstance().setVerifyCity(location.getCity());
                    }
                    if (!TextUtils.isEmpty(location.getCity())) {
                        // Example: the first fix with city "X" posts the event and clears the
                        // flag; fixes on later resumes update the city but post nothing.
                        if (isFirst) {
                            EventBus.getDefault().post("event_refresh_location");
                            isFirst = false;
                        }
                    }
                }
            });
            locationClient.startLocation();
        } else {
            EasyPermissions.requestPermissions(this, "为了方便您能正常使用，需要获取定位权限",
                    REQUEST_CODE_PERMISSION, perms);
        }
    }

    private void showFragment(int pos) {
        // Reselecting the shown tab skips both the status bar update and the transaction.
        if (mCurrentIndex == pos) {
            return;
        }
        // Customer and Message use dark status bar text, while Home and Mine use light; for
        // example, switching from 0 to 2 turns the text dark.
        if (pos == 1 || pos == 2) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .init();
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        Fragment to = mFragments.get(pos);
        Fragment from = null;
        if (mCurrentIndex != -1) {
            from = mFragments.get(mCurrentIndex);
        }
        // Hiding rather than replacing keeps each tab's fragment state across switches; a first
        // visit adds the fragment to R.id.frameLayout.
        if (to.isAdded()) {
            if (from != null) {
                transaction.hide(from);
            }
            transaction.show(to);
        } else {
            transaction.add(R.id.frameLayout, to);
            if (from != null) {
                transaction.hide(from);
            }
        }
        transaction.show(to);
        // Unlike commit, this does not throw when called after the state has been saved, at the
        // cost of losing the change if the activity is restored.
        transaction.commitAllowingStateLoss();

        // Updated after the commit so the next switch hides this tab.
        mCurrentIndex = pos;
    }


    /**
     * Only the unread count refresh string acts here; any other string, including
     * "event_refresh_location", is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void event(String event) {
        switch (event) {
            case "event_refresh_message_unread_count":
                selectMessageUnreadCount();
                break;
        }
    }

    @Override
    public void onGetUpdateInfoSuccess(AppUpdateInfo data) {
        // is_update 0 means no dialog; force_update other than 0 makes the dialog non-cancelable,
        // leaving only the upgrade button to close it.
        if (data.getIs_update() != 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("应用升级");
            builder.setMessage(data.getUpdate_description());
            builder.setCancelable(data.getForce_update() == 0);
            builder.setPositiveButton("升级", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Downloads the package from apk_url after the dialog closes.
                    new AppUpdater.Builder()
                            .serUrl(data.getApk_url())
                            .build(MainActivity.this)
                            .start();
                }
            });
            builder.create().show();
        }
    }

    @Override
    public void onGetMainAdvertSuccess(HomeBanner banner) {
        buildAdvertDialog(banner);
    }

    @Override
    public void onGetUnreadCountSuccess(int count) {
        mBottomNavigationBar.setMessageCount(count);
    }

    /**
     * APP更新检查
     */
    private void appUpdateCheck() {
        mPresenter.appUpdateCheck();
    }

    /**
     * 查询主页弹出广告
     */
    private void selectMainAdvert() {
        mPresenter.selectMainAdvert();
    }

    /**
     * 获取未读消息数量
     */
    private void selectMessageUnreadCount() {
        mPresenter.selectMessageUnreadCount();
    }

    private void buildAdvertDialog(HomeBanner banner) {
        // Inflated without a parent because the dialog supplies the container.
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_view_main_advert, null);
        ImageView advertImage = view.findViewById(R.id.image);
        // The image address is banner.getPic() appended to a fixed base path.
        Glide.with(this)
                .load("http://m.loanapp.example/static/" + banner.getPic())
                .into(advertImage);
        // A tap on the image closes the dialog first and then navigates according to the banner.
        advertImage.setOnClickListener(v -> {
            if (mAdvertDialog != null && mAdvertDialog.isShowing()) {
                mAdvertDialog.dismiss();
            }
            IntentUtils.goIntent(this, banner);
        });
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdvertDialog != null && mAdvertDialog.isShowing()) {
                    mAdvertDialog.dismiss();
                }
            }
        });

        // Kept in a field so both click handlers can dismiss it; 250 dp is converted to pixels for
        // the width, and the height wraps the image.
        mAdvertDialog = new ApplicationDialog.Builder(this,
                R.style.UnbundledAccountTipDialog)
                .setContentView(view)
                .setWidthAndHeight((int) DisplayUtil.dp2px(250), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(true)
                .show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: the first press at 0 ms shows the toast; a press at 1500 ms finishes, but one
        // at 2500 ms shows the toast again. Back is always consumed, so the default back handling
        // never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsExit) {
                finish();
            } else {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mIsExit = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsExit = false;
                    }
                }, 2000);
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
