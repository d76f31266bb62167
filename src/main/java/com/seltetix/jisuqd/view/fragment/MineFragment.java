/*
 * Shows the user's profile screen: name, avatar, verification badge, balance, counters and an
 * optional banner, plus entry points to other screens. User info is fetched in initData, on
 * pull-to-refresh and whenever the event_refresh_userinfo event arrives. The result fills the
 * views in onGetUserinfoSuccess, which then requests the banner, handled by
 * onGetHomeBannerSuccess. Tapping the avatar checks permissions, opens an image picker, shows the
 * chosen image at once and uploads it. EventBus registration in initData is paired with
 * unregistration in onDestroy.
 */
package com.seltetix.jisuqd.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.HomeBanner;
import com.seltetix.jisuqd.bean.HomeBannerInfo;
import com.seltetix.jisuqd.bean.Userinfo;
import com.seltetix.jisuqd.presenter.IMinePresenter;
import com.seltetix.jisuqd.presenter.impl.MinePresenterImpl;
import com.seltetix.jisuqd.utils.IntentUtils;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.seltetix.jisuqd.view.activity.CouponActivity;
import com.seltetix.jisuqd.view.activity.DeliverySettingActivity;
import com.seltetix.jisuqd.view.activity.IDCardVerify1Activity;
import com.seltetix.jisuqd.view.activity.MyFriendsActivity;
import com.seltetix.jisuqd.view.activity.RechargeActivity;
import com.seltetix.jisuqd.view.activity.SettingsActivity;
import com.seltetix.jisuqd.view.activity.TransitionRecordActivity;
import com.seltetix.jisuqd.view.activity.VerifyInfoActivity;
import com.seltetix.jisuqd.view.activity.WebViewActivity;
import com.seltetix.jisuqd.view.base.BaseFragment;
import com.seltetix.jisuqd.view.iview.IMineView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.transformers.Transformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements IMineView {
	@BindView(R.id.station_view)
	View mStationView;
	@BindView(R.id.refresh_layout)
	SwipeRefreshLayout mRefreshLayout;
	@BindView(R.id.avatar)
	ImageView mAvatarIv;
	@BindView(R.id.name)
	TextView mNameTv;
	@BindView(R.id.verify_status)
	ImageView mVerifyStatusIv;
	@BindView(R.id.toVerify)
	View mToVerifyV;
	@BindView(R.id.balance)
	TextView mBalanceTv;
	@BindView(R.id.bannerView)
	View bannerView;
	@BindView(R.id.xbanner)
	XBanner xbanner;
	@BindView(R.id.rechargeNumber)
	TextView rechargeNumberTv;
	@BindView(R.id.consumeNumber)
	TextView consumeNumberTv;
	@BindView(R.id.giftNumber)
	TextView giftNumberTv;
	@BindView(R.id.couponNumber)
	TextView couponNumberTv;
	@BindView(R.id.couponExpire)
	TextView couponExpireTv;

	/**
	 * Request code that matches the picker result in onActivityResult.
	 */
	private static final int REQUEST_CODE_PICK_AVATAR = 0x01;
	/**
	 * Request code tied to the AfterPermissionGranted annotation on chooseAvatar.
	 */
	private static final int REQUEST_CODE_PERMISSIONS = 0x02;
	/**
	 * chooseAvatar needs all three of these before it opens the picker, which can also take
	 * photos.
	 */
	private final String[] mPerms = new String[]{
			Manifest.permission.CAMERA,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
	};

	private IMinePresenter mPresenter;
	/**
	 * Latest user info from the presenter; it stays null until the first successful fetch, and the
	 * verify buttons check for that.
	 */
	private Userinfo mUserinfo;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_mine, container, false);
	}

	@Override
	protected void initView() {
		ImmersionBar.setStatusBarView(this, mStationView);
		mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
		mRefreshLayout.setOnRefreshListener(() -> {
			selectUserinfo();
		});
	}

	@Override
	protected void initData() {
		// The presenter has to exist before registering, because a sticky event delivered during
		// register calls selectUserinfo.
		mPresenter = new MinePresenterImpl(this);
		EventBus.getDefault().register(this);
		selectUserinfo();
	}

	@OnClick({R.id.avatar, R.id.toVerify, R.id.recharge, R.id.transition_record, R.id.ll_coupon, R.id.go_verify, R.id.inviteRecord, R.id.deliverySetting, R.id.customerService, R.id.settings, R.id.common_problem, R.id.about_us, R.id.useAgreement})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.avatar:
				chooseAvatar();
				break;
			case R.id.recharge:
				startActivity(RechargeActivity.class);
				break;
			case R.id.deliverySetting:
				startActivity(DeliverySettingActivity.class);
				break;
			case R.id.transition_record:
				startActivity(TransitionRecordActivity.class);
				break;
			case R.id.ll_coupon:
				startActivity(CouponActivity.class);
				break;
			case R.id.go_verify:
			case R.id.toVerify:
				if (mUserinfo != null) {
					// Statuses 1, 2 and 3 open the verification info screen; any other value,
					// including 0, starts the ID card flow.
					switch (mUserinfo.getAdvanced_kyc_status()) {
						default:
							startActivity(IDCardVerify1Activity.class);
							break;
						case 1:
						case 2:
						case 3:
							startActivity(VerifyInfoActivity.class);
							break;
					}
				} else {
					showError("获取用户信息失败");
				}
				break;
			case R.id.inviteRecord:
				startActivity(MyFriendsActivity.class);
				break;
			case R.id.customerService:
				WebViewActivity.goIntent(getContext(), getResources().getString(R.string.consulting_service), "http://m.shop.example/activity/#/hotline/counseling");
				break;
			case R.id.settings:
				startActivity(SettingsActivity.class);
				break;
			case R.id.useAgreement:
				WebViewActivity.goIntent(getActivity(), "用户服务协议", "http://m.shop.example/activity/#/user/service/agreement");
				break;
			case R.id.common_problem:
				WebViewActivity.goIntent(getActivity(), getResources().getString(R.string.common_problem), "http://m.shop.example/activity/#/common/problem");
				break;
			case R.id.about_us:
				WebViewActivity.goIntent(getActivity(), getResources().getString(R.string.about_us), "http://m.shop.example/activity/#/aboutUs");
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_CODE_PICK_AVATAR:
				if (resultCode == Activity.RESULT_OK) {
					if (data != null) {
						// Only the first selected item is used, since the picker runs in
						// single-selection mode.
						List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
						if (list != null && list.size() > 0) {
							LocalMedia media = list.get(0);
							String path;
							// Prefers the compressed file when the picker compressed the image,
							// otherwise the original path.
							if (media.isCompressed()) {
								path = media.getCompressPath();
							} else {
								path = media.getPath();
							}
							// Shows the local file right away, before the upload result is known.
							Glide.with(this).load(path).into(mAvatarIv);
							uploadImage(path);
						}
					}
				}
				break;
		}
	}

	@Override
	public void onDestroy() {
		// Unregisters before super.onDestroy so no event is delivered to a destroyed fragment.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarding to EasyPermissions lets it rerun chooseAvatar through the
		// AfterPermissionGranted annotation once every requested permission is granted.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void hiddenDialog() {
		super.hiddenDialog();
		if (mRefreshLayout != null) {
			mRefreshLayout.setRefreshing(false);
		}
	}

	/**
	 * Sticky, so a matching event posted before registration is still delivered when initData
	 * registers; it runs on the main thread because it leads to view updates.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void event(String msg) {
		switch (msg) {
			case "event_refresh_userinfo":
				selectUserinfo();
				break;
		}
	}

	@Override
	public void onGetUserinfoSuccess(Userinfo userinfo) {
		if (userinfo == null) return;
		mUserinfo = userinfo;
		// Stores the verification status for use elsewhere before the views are updated.
		SPreferencesUtil.getInstance().setVerifyStatus(mUserinfo.getAdvanced_kyc_status());
		Glide.with(getActivity()).load("http://m.shop.example/static/" + mUserinfo.getAvatar()).apply(RequestOptions.placeholderOf(R.drawable.ic_mine_avatar)).into(mAvatarIv);
		// Name falls back in order: full name, then mobile number from the server, then the
		// locally stored telephone.
		if (!TextUtils.isEmpty(mUserinfo.getFullname())) {
			mNameTv.setText(mUserinfo.getFullname());
		} else if (!TextUtils.isEmpty(mUserinfo.getMobile())) {
			mNameTv.setText(mUserinfo.getMobile());
		} else {
			mNameTv.setText(SPreferencesUtil.getInstance().getTelephone());
		}
		// Only 1 and 2 hide the verify prompt; every other value, including 3, shows the
		// unverified icon and the prompt, even though the click handler sends 3 to the info
		// screen.
		switch (mUserinfo.getAdvanced_kyc_status()) {
			default:
				mVerifyStatusIv.setImageResource(R.drawable.ic_verify_status_no_verify);
				mToVerifyV.setVisibility(View.VISIBLE);
				break;
			case 1:
				mVerifyStatusIv.setImageResource(R.drawable.ic_verify_status_had_verify);
				mToVerifyV.setVisibility(View.GONE);
				break;
			case 2:
				mVerifyStatusIv.setImageResource(R.drawable.ic_verify_status_in_verify);
				mToVerifyV.setVisibility(View.GONE);
				break;
		}
		// An empty balance is shown as 0 with the same unit suffix.
		if (!TextUtils.isEmpty(mUserinfo.getBalance())) {
			mBalanceTv.setText(mUserinfo.getBalance() + "极豆（个）");
		} else {
			mBalanceTv.setText("0极豆（个）");
		}
		rechargeNumberTv.setText(mUserinfo.getRecharge_amount());
		giftNumberTv.setText(mUserinfo.getGift_amount());
		consumeNumberTv.setText(mUserinfo.getOrder_total_money());
		couponNumberTv.setText(mUserinfo.getCoupon_nouse_num());
		couponExpireTv.setText(mUserinfo.getCoupon_expired_num());
		// The banner is requested only after user info succeeds, so a failed user fetch leaves the
		// banner as it was.
		mPresenter.selectBanner();
	}

	@Override
	public void onGetHomeBannerSuccess(HomeBannerInfo bannerInfo) {
		// The banner area is shown only for a non-null list with at least one item; otherwise the
		// whole area is hidden.
		if (bannerInfo != null && bannerInfo.getCustomer_list() != null && bannerInfo.getCustomer_list().size() > 0) {
			bannerView.setVisibility(View.VISIBLE);
			xbanner.setBannerData(bannerInfo.getCustomer_list());
			xbanner.setPageTransformer(Transformer.Default);
			// Each page's image is loaded from the static path plus the item's pic value and
			// stretched to fill the view.
			xbanner.loadImage((banner, model, view, position) -> {
				HomeBanner item = (HomeBanner) model;
				ImageView itemIv = (ImageView) view;
				itemIv.setScaleType(ImageView.ScaleType.FIT_XY);
				Glide.with(getContext()).load("http://m.shop.example/static/" + item.getPic()).into(itemIv);
			});
			// Reads the list captured from this response, so the position lines up with the items
			// passed to setBannerData.
			xbanner.setOnItemClickListener((banner, model, view, position) -> IntentUtils.goIntent(getActivity(), bannerInfo.getCustomer_list().get(position)));
		} else {
			bannerView.setVisibility(View.GONE);
		}
	}

	private void selectUserinfo() {
		Map<String, Object> params = new HashMap<>();
		// The request is keyed by the stored user id.
		params.put("user_id", SPreferencesUtil.getInstance().getUid());
		mPresenter.selectUserinfo(params);
	}

	public void uploadImage(String path) {
		Map<String, Object> params = new HashMap<>();
		params.put("file", path);
		// Passes the local file path and type 8 to the presenter's upload call.
		params.put("type", 8);
		mPresenter.uploadImage(params);
	}

	@AfterPermissionGranted(REQUEST_CODE_PERMISSIONS)
	private void chooseAvatar() {
		// Without every permission, the user is asked instead; once all are granted, the
		// annotation calls this method again and the picker opens.
		if (EasyPermissions.hasPermissions(getActivity(), mPerms)) {
			// Single image from the gallery or camera, cropped to a square and compressed, with
			// the result returned through REQUEST_CODE_PICK_AVATAR.
			PictureSelector.create(this)
					.openGallery(PictureMimeType.ofImage())
					.theme(R.style.ImagePickerDefaultStyle)
					.imageSpanCount(4)
					.selectionMode(PictureConfig.SINGLE)
					.previewImage(true)
					.isCamera(true)
					.imageFormat(".png")
					.isZoomAnim(true)
					.enableCrop(true)
					.compress(true)
					.hideBottomControls(true)
					.isGif(false)
					.previewEggs(true)
					.cropCompressQuality(50)
					.minimumCompressSize(100)
					.synOrAsy(true)
					.rotateEnabled(true)
					.isDragFrame(false)
					.withAspectRatio(1, 1)
					.forResult(REQUEST_CODE_PICK_AVATAR);
		} else {
			EasyPermissions.requestPermissions(this, "启动相册选择，我们须获取相机权限和储存权限!", REQUEST_CODE_PERMISSIONS, mPerms);
		}
	}
}
