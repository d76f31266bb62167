/*
 * Backs MineFragment: loading the user profile, uploading a new avatar image and loading banners.
 * It builds MineModelImpl, CouponModelImpl and HomeModelImpl in the constructor. Replies are
 * parsed with Gson into BaseData, and in every method codes 1002 and 1005 route to onTokenInvalid.
 * Only uploadImage shows the progress dialog itself. Even so, selectUserinfo hides it in both
 * callbacks, and selectBanner hides it on its token-invalid path.
 */
package com.seltetix.jisuqd.presenter.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.jisuqd.bean.BaseData;
import com.seltetix.jisuqd.bean.HomeBannerInfo;
import com.seltetix.jisuqd.bean.UploadIDCardInfo;
import com.seltetix.jisuqd.bean.Userinfo;
import com.seltetix.jisuqd.model.ICouponModel;
import com.seltetix.jisuqd.model.IHomeModel;
import com.seltetix.jisuqd.model.IMineModel;
import com.seltetix.jisuqd.model.impl.CouponModelImpl;
import com.seltetix.jisuqd.model.impl.HomeModelImpl;
import com.seltetix.jisuqd.model.impl.MineModelImpl;
import com.seltetix.jisuqd.presenter.IMinePresenter;
import com.seltetix.jisuqd.view.fragment.MineFragment;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class MinePresenterImpl implements IMinePresenter {
    private final MineFragment mView;
    private final IMineModel mModel;
    private final ICouponModel mCouponModel;
    private final IHomeModel homeModel;
    public MinePresenterImpl(MineFragment mView){
        this.mView = mView;
        mModel =new MineModelImpl();
        mCouponModel = new CouponModelImpl();
        homeModel = new HomeModelImpl();
    }

    /**
     * Any succeeded reply is passed on even when its Userinfo is null, so onGetUserinfoSuccess
     * must accept null; the login presenter's version of this query checks for data first.
     */
    @Override
    public void selectUserinfo(Map<String, Object> params) {
        mModel.selectUserinfo(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                BaseData<Userinfo> data = gson.fromJson(response.body(),new TypeToken<BaseData<Userinfo>>(){}.getType());
                if (data.isSucceed()){
                    mView.onGetUserinfoSuccess(data.getData());
                }else{
                    switch (data.getError_code()){
                        case 1001:
                            //查询用户信息失败
                            mView.showError("查询用户信息失败");
                            break;
                        case 1002:
                        case 1005:
                            //token过期
                            mView.onTokenInvalid();
                            break;
                        case 1003:
                            //缺少访问参数
                            mView.showError("缺少访问参数");
                            break;
                        default:
                            // Other codes show the server's message, falling back to a generic
                            // request-failed text when it is empty or null.
                            if (TextUtils.isEmpty(data.getError_message())){
                                mView.showError("请求失败");
                            }else{
                                mView.showError(data.getError_message());
                            }
                            break;
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.hiddenDialog();
                mView.showError("网络错误");
            }
        });
    }

    /**
     * The reply's filename is checked but not passed on. On success only a confirmation text is
     * shown, and it goes through showError like the error texts.
     */
    @Override
    public void uploadImage(Map<String,Object> params) {
        mView.showDialog();
        mModel.uploadImage(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                BaseData<UploadIDCardInfo> data = gson.fromJson(response.body(),new TypeToken<BaseData<UploadIDCardInfo>>(){}.getType());
                // A succeeded reply without a filename is handled as a failure by its error code,
                // the same rule the ID-card upload uses.
                if (data.isSucceed() && data.getData()!=null && !TextUtils.isEmpty(data.getData().getFilename())){
                    mView.showError("头像设置成功");
                }else{
                    switch (data.getError_code()){
                        case 1002:
                        case 1005:
                            //token过期
                            mView.onTokenInvalid();
                            break;
                        case 1003:
                            //缺少访问参数
                            mView.showError("缺少访问参数");
                            break;
                        default:
                            // The default branch prefers the server's message and uses a fixed
                            // avatar-upload-failed text only when that message is empty or null.
                            if (TextUtils.isEmpty(data.getError_message())){
                                mView.showError("头像上传失败");
                            }else{
                                mView.showError(data.getError_message());
                            }
                            break;
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.hiddenDialog();
                mView.showError("头像上传失败");
            }
        });
    }

    /**
     * Shows no dialog. On any failure other than codes 1002 and 1005 it passes null, so the
     * fragment handles failure through the same method as a loaded banner.
     */
    @Override
    public void selectBanner() {
        homeModel.selectHomeBanner(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                BaseData<HomeBannerInfo> data = gson.fromJson(response.body(),new TypeToken<BaseData<HomeBannerInfo>>(){}.getType());
                if (data.isSucceed() && data.getData()!=null){
                    mView.onGetHomeBannerSuccess(data.getData());
                }else{
                    switch (data.getError_code()){
                        case 1002:
                        case 1005:
                            //token过期
                            mView.hiddenDialog();
                            mView.onTokenInvalid();
                            break;
                        default:
                            mView.onGetHomeBannerSuccess(null);
                            break;
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network error reports null as well, matching the failure branch above.
                mView.onGetHomeBannerSuccess(null);
            }
        });
    }
}
