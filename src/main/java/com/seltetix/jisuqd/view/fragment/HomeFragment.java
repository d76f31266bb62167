/*
 * Drives the home screen: a top image carousel, a row of up to four shortcut icons, a second ad
 * carousel, tabs of order types, a paged order list, and a right-hand drawer that filters that
 * list by amount, age and checked qualifications. Loading is a chain in which each presenter
 * callback fires the next request: banners, then icons, then tabs, then the first order page.
 * Every list reload goes through refreshOrder and selectLoanList. These read the shared page, type
 * and cityName fields and the current drawer inputs. Filter values and the chosen city are also
 * saved in SPreferencesUtil so initView can restore them.
 */
package com.seltetix.jisuqd.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.City;
import com.seltetix.jisuqd.bean.HomeBanner;
import com.seltetix.jisuqd.bean.HomeBannerInfo;
import com.seltetix.jisuqd.bean.HomeLoan;
import com.seltetix.jisuqd.bean.LoadList;
import com.seltetix.jisuqd.bean.MainOption;
import com.seltetix.jisuqd.bean.OrderNavListInfo;
import com.seltetix.jisuqd.constant.Constant;
import com.seltetix.jisuqd.presenter.IHomePresenter;
import com.seltetix.jisuqd.presenter.impl.HomePresenterImpl;
import com.seltetix.jisuqd.utils.DisplayUtil;
import com.seltetix.jisuqd.utils.IntentUtils;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.seltetix.jisuqd.view.activity.IDCardVerify1Activity;
import com.seltetix.jisuqd.view.activity.OrderDetailActivity;
import com.seltetix.jisuqd.view.activity.ProvinceActivity;
import com.seltetix.jisuqd.view.adapter.HomeBannerAdapter;
import com.seltetix.jisuqd.view.adapter.HomeSnatchOrderAdapter;
import com.seltetix.jisuqd.view.adapter.MainOptionAdapter;
import com.seltetix.jisuqd.view.base.BaseFragment;
import com.seltetix.jisuqd.view.iview.IHomeView;
import com.seltetix.jisuqd.view.widget.CustomSwipeRefreshLayout;
import com.seltetix.jisuqd.view.widget.dialog.ApplicationDialog;
import com.seltetix.jisuqd.view.widget.mzbanner.MZBannerView;
import com.seltetix.jisuqd.view.widget.recyclerview.RecyclerViewDecoration;
import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.transformers.Transformer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements IHomeView {

    /**
     * Request code for the city picker started from the address view; onActivityResult acts only
     * on this code with RESULT_OK and non-null data.
     */
    private static final int REQUEST_CODE_CHOOSE_CITY = 0x11;
    @BindView(R.id.station_view)
    View mStationV;

    @BindView(R.id.tv_title_one)
    TextView tvTitleOne;
    @BindView(R.id.tv_title_two)
    TextView tvTitleTwo;
    @BindView(R.id.tv_title_thr)
    TextView tvTitleThr;
    @BindView(R.id.tv_title_for)
    TextView tvTitleFor;

    @BindView(R.id.iv_one)
    ImageView ivOne;
    @BindView(R.id.iv_two)
    ImageView ivTwo;
    @BindView(R.id.iv_thr)
    ImageView ivThr;
    @BindView(R.id.iv_for)
    ImageView ivFor;

    @BindView(R.id.menu_line)
    LinearLayout mMenuLine;

    @BindView(R.id.menu_one)
    LinearLayout mMenuOneLl;

    @BindView(R.id.menu_two)
    LinearLayout mMenuTwoLl;

    @BindView(R.id.menu_thr)
    LinearLayout mMenuThrLl;

    @BindView(R.id.menu_for)
    LinearLayout mMenuForLl;

    @BindView(R.id.home_banner)
    MZBannerView mHomeBanner;

    @BindView(R.id.drawer_station_view)
    View mDrawerStationV;

    @BindView(R.id.snatch_order_recycler_view)
    RecyclerView mSnatchOrderRv;

    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.city_name)
    TextView mCityNameTv;

    @BindView(R.id.refresh_layout)
    CustomSwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.customer_state_grid_view)
    RecyclerView mCustomerStateRv;

    @BindView(R.id.amount_scope_lower)
    EditText mAmountMinEt;

    @BindView(R.id.amount_scope_higher)
    EditText mAmountMaxEt;

    @BindView(R.id.age_scope_lower)
    EditText mAgeMinEt;

    @BindView(R.id.age_scope_higher)
    EditText mAgeMaxEt;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.xbanner)
    XBanner mXBanner;

    /**
     * Backing list for the top carousel. The carousel click handler indexes into this same list,
     * so it is cleared and refilled in place rather than replaced.
     */
    private final List<HomeBanner> mBannerImageList = new ArrayList<>();

    @BindView(R.id.tableLayout)
    TabLayout tableLayout;
    @BindView(R.id.xbannerTopLine)
    View xbannerTopLine;
    @BindView(R.id.xbannerBottomLine)
    View xbannerBottomLine;

    /**
     * Order type of the selected tab, sent as the "type" parameter. It stays 0 until the tab data
     * arrives and sets it from the first tab.
     */
    private int type = 0;
    /**
     * Shared with mSnatchOrderAdapter, which was built with this instance, so it must only be
     * mutated (clear/addAll) and then followed by a notify call.
     */
    private List<HomeLoan> mSnatchOrderList;
    private HomeSnatchOrderAdapter mSnatchOrderAdapter;
    /**
     * One-based page number: refreshOrder resets it to 1 and the load-more listener increments it
     * before each extra request.
     */
    private int page = 1;
    /**
     * Sent as "size" and compared with each result's count to decide whether more pages exist.
     */
    private final int pageSize = 10;

    private List<MainOption> mQualityList;
    private MainOptionAdapter optionAdapter;
    /**
     * City sent with each order request. It holds an empty string when no city is known, while the
     * label then shows "未知".
     */
    private String cityName = "";

    /**
     * Footer shown when the order list is empty; kept so the next result can remove it before
     * deciding whether to add a new one.
     */
    private View emptyView;
    private IHomePresenter mPresenter;
    private View notVerifyTipView;
    /**
     * The pop-up ad dialog last built; both of its click handlers check it is showing before
     * dismissing.
     */
    private ApplicationDialog mBannerDialog;


    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    protected void initView() {
        // On KitKat and later, the two spacer views (main page and drawer) are sized to the
        // notification bar height so content starts below it; older versions hide them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mStationV.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getNotificationHeight()));
            mStationV.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mDrawerStationV.getLayoutParams();
            layoutParams.height = DisplayUtil.getNotificationHeight();
            mDrawerStationV.setLayoutParams(layoutParams);
            mDrawerStationV.setVisibility(View.VISIBLE);
        } else {
            mStationV.setVisibility(View.GONE);
            mDrawerStationV.setVisibility(View.GONE);
        }

        mRefreshLayout.setProgressViewOffset(true, -20, 100);
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh reloads the list from page 1 with the current tab, city and filters.
        mRefreshLayout.setOnRefreshListener(this::onRefresh);

        mHomeBanner.setIndicatorVisible(false);
        mHomeBanner.setAutoPlay(true);
        // Carousel height is two fifths of the screen width minus 15dp. Example: width 1080px and
        // dp2px(15) = 45px gives (1035 * 2) / 5 = 414px.
        mHomeBanner.getLayoutParams().height = (int) (((DisplayUtil.getDisplayMetrics(getActivity()).widthPixels - DisplayUtil.dp2px(15)) * 2) / 5f);

        mSnatchOrderRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list is created inline so the field and the adapter share one instance.
        mSnatchOrderAdapter = new HomeSnatchOrderAdapter(mSnatchOrderList = new ArrayList<>());
        // Tapping the child view with id snatch logs an analytics event and opens the order detail
        // with the extra true flag. Tapping elsewhere on the row (211) opens it without that flag.
        mSnatchOrderAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.snatch) {
                //统计
                MobclickAgent.onEvent(getActivity(), "snatch_order");
                OrderDetailActivity.goIntent(getActivity(), mSnatchOrderList.get(position).getId(), true);
            }
        });

        mSnatchOrderAdapter.setOnItemClickListener((adapter, view, position) -> OrderDetailActivity.goIntent(getActivity(), mSnatchOrderList.get(position).getId()));

        // Page is bumped before the request, so selectLoanList sends the next page number.
        mSnatchOrderAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page++;
            selectLoanList();
        });
        mSnatchOrderRv.setAdapter(mSnatchOrderAdapter);
        mSnatchOrderRv.addItemDecoration(new RecyclerViewDecoration.Builder(getActivity()).mode(0)
                .color(ContextCompat.getColor(getActivity(), R.color.activityBackColor))
                .thickness((int) DisplayUtil.dp2px(10))
                .create());

        // The offset is 0 only when the app bar is fully expanded and negative as it collapses.
        // Swipe-to-refresh is therefore enabled only at the top, so scrolling up the collapsed
        // list does not trigger a reload.
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            mRefreshLayout.setEnabled(verticalOffset >= 0);
        });

        // City priority: the saved verify city, then Constant.currentCity, then the "未知" label
        // with an empty cityName.
        if (!TextUtils.isEmpty(SPreferencesUtil.getInstance().getVerifyCity())) {
            mCityNameTv.setText(SPreferencesUtil.getInstance().getVerifyCity());
            cityName = SPreferencesUtil.getInstance().getVerifyCity();
        } else {
            if (!TextUtils.isEmpty(Constant.currentCity)) {
                mCityNameTv.setText(Constant.currentCity);
                cityName = Constant.currentCity;
            } else {
                mCityNameTv.setText("未知");
                cityName = "";
            }
        }

        mCustomerStateRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        mQualityList = new ArrayList<>(getOptions());
        optionAdapter = new MainOptionAdapter(mQualityList);
        // Tapping a qualification flips its checked state, redraws that cell and saves the
        // adapter's selection string under "qualifications". getOptions restores the checks from
        // that string.
        optionAdapter.setOnItemClickListener((adapter, view, position) -> {
            mQualityList.get(position).setChecked(!mQualityList.get(position).isChecked());
            optionAdapter.notifyItemChanged(position);
            SPreferencesUtil.getInstance().putString("qualifications", optionAdapter.getSelect(mQualityList));
        });
        mCustomerStateRv.setAdapter(optionAdapter);

        // Saved amounts default to 0 and are written into the fields even when 0, so both fields
        // hold "0" at start. With both at "0", selectLoanList sends amount "0_50".
        int amountMax = SPreferencesUtil.getInstance().getInt("amount_max", 0);
        int amountMin = SPreferencesUtil.getInstance().getInt("amount_min", 0);

        mAmountMinEt.setText(String.valueOf(amountMin));
        mAmountMaxEt.setText(String.valueOf(amountMax));

        int age_min = SPreferencesUtil.getInstance().getInt("age_min", 0);
        int age_max = SPreferencesUtil.getInstance().getInt("age_max", 0);

        // An age of 0 counts as unset: the field stays empty and shows a hint, so no age parameter
        // is sent.
        if (age_min != 0) {
            mAgeMinEt.setText(String.valueOf(age_min));
        } else {
            mAgeMinEt.setHint("最小年龄");
        }

        if(age_max != 0) {
            mAgeMaxEt.setText(String.valueOf(age_max));
        } else {
            mAgeMaxEt.setHint("最大年龄");
        }
    }

    @Override
    protected void initData() {
        // The presenter is created before registering for EventBus, because a sticky event
        // delivered on registration can call refreshOrder, which uses mPresenter.
        mPresenter = new HomePresenterImpl(this);
        EventBus.getDefault().register(this);
        // Starts the loading chain; each success callback below issues the next request.
        mPresenter.selectHomeBanner();
    }

    public void onRefresh() {
        refreshOrder();
    }

    /**
     * Resets paging and empties the visible list before requesting, so a new tab, city or filter
     * never mixes with old rows.
     */
    private void refreshOrder() {
        page = 1;
        mSnatchOrderList.clear();
        mSnatchOrderAdapter.notifyDataSetChanged();
        selectLoanList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked City is read from "extra_select_city", shown, saved as the verify city and
        // used for a reload from page 1.
        if (requestCode == REQUEST_CODE_CHOOSE_CITY && resultCode == Activity.RESULT_OK && data != null) {
            City city = (City) data.getSerializableExtra("extra_select_city");
            mCityNameTv.setText(city.getName());
            cityName = city.getName();
            SPreferencesUtil.getInstance().setVerifyCity(cityName);
            refreshOrder();
        }
    }

    @Override
    public void onDestroy() {
        // Paired with the register call in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void hiddenDialog() {
        super.hiddenDialog();
        // Also stops the pull-to-refresh spinner when loading ends. The null check avoids a crash
        // if mRefreshLayout is not bound.
        if (mRefreshLayout != null) mRefreshLayout.setRefreshing(false);
    }

    @OnClick({R.id.address_view, R.id.filter, R.id.reset, R.id.confirm, R.id.menu_one, R.id.menu_two, R.id.menu_thr, R.id.menu_for})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_view:
                Intent intent = new Intent(getActivity(), ProvinceActivity.class);
                // Asks the picker to allow a whole-country choice; the result comes back through
                // onActivityResult.
                intent.putExtra("extra_whole_country", true);
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_CITY);
                break;
            case R.id.filter:
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;
            // Reset empties all four fields, whereas initView shows "0" for amounts. The request
            // made by refreshOrder reads the fields and mQualityList, not the preferences, so
            // saving zeros after it does not change that request.
            case R.id.reset:
                mAmountMinEt.setText(null);
                mAmountMaxEt.setText(null);
                mAgeMinEt.setText(null);
                mAgeMaxEt.setText(null);
                for (int i = 0; i < mQualityList.size(); i++)
                    mQualityList.get(i).setChecked(false);
                optionAdapter.notifyDataSetChanged();
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
                refreshOrder();
                SPreferencesUtil.getInstance().putInt("amount_max", 0);
                SPreferencesUtil.getInstance().putInt("amount_min", 0);
                SPreferencesUtil.getInstance().putInt("age_max", 0);
                SPreferencesUtil.getInstance().putInt("age_min", 0);
                SPreferencesUtil.getInstance().putString("qualifications", "");
                break;
            case R.id.confirm:
                // An empty field counts as 0, so a minimum without a maximum fails. Example: min
                // 5, max empty gives 5 > 0 and shows "金额范围有误". The same rule applies to age below.
                int amountMin = TextUtils.isEmpty(mAmountMinEt.getText()) ? 0 : Integer.parseInt(mAmountMinEt.getText().toString());
                int amountMax = TextUtils.isEmpty(mAmountMaxEt.getText()) ? 0 : Integer.parseInt(mAmountMaxEt.getText().toString());

                if (amountMin > amountMax) {
                    showError("金额范围有误");
                    return;
                }

                int ageMin = TextUtils.isEmpty(mAgeMinEt.getText()) ? 0 : Integer.parseInt(mAgeMinEt.getText().toString());
                int ageMax = TextUtils.isEmpty(mAgeMaxEt.getText()) ? 0 : Integer.parseInt(mAgeMaxEt.getText().toString());

                if (ageMin > ageMax) {
                    showError("年龄范围有误");
                    return;
                }

                // Values are saved only after both range checks pass; the drawer then closes and
                // the list reloads from page 1.
                SPreferencesUtil.getInstance().putInt("amount_max", amountMax);
                SPreferencesUtil.getInstance().putInt("amount_min", amountMin);
                SPreferencesUtil.getInstance().putInt("age_max", ageMax);
                SPreferencesUtil.getInstance().putInt("age_min", ageMin);

                mDrawerLayout.closeDrawer(Gravity.RIGHT);
                refreshOrder();
                break;
            case R.id.menu_one:
                // Each menu layout's tag is the HomeBanner set in onGetFourIconSuccess; the tapped
                // one is passed to IntentUtils.goIntent.
                IntentUtils.goIntent(getActivity(), (HomeBanner) mMenuOneLl.getTag());
                break;
            case R.id.menu_two:
                IntentUtils.goIntent(getActivity(), (HomeBanner) mMenuTwoLl.getTag());
                break;
            case R.id.menu_thr:
                IntentUtils.goIntent(getActivity(), (HomeBanner) mMenuThrLl.getTag());
                break;
            case R.id.menu_for:
                IntentUtils.goIntent(getActivity(), (HomeBanner) mMenuForLl.getTag());
                break;
        }
    }

    /**
     * Sticky and main-thread: a matching String posted as sticky before registration is delivered
     * as soon as initData registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void event(String message) {
        switch (message) {
            // "event_refresh_snatch_order" reloads the list; "event_refresh_location" only
            // re-reads the saved city for the label and later requests, without reloading.
            case "event_refresh_snatch_order":
                refreshOrder();
                break;
            case "event_refresh_location":
                mCityNameTv.setText(SPreferencesUtil.getInstance().getVerifyCity());
                cityName = SPreferencesUtil.getInstance().getVerifyCity();
                break;
        }
    }

    @Override
    public void onGetHomeBannerSuccess(HomeBannerInfo info) {
        // A null info skips all banner work, but the chain still continues with selectFourIcon.
        if (null != info) {
            mBannerImageList.clear();
            if (info.getList() != null) mBannerImageList.addAll(info.getList());
            HomeBannerAdapter mHomeBannerAdapter = new HomeBannerAdapter();
            // The adapter is rebuilt on each call; its click handler looks up the tapped position
            // in mBannerImageList.
            mHomeBannerAdapter.setOnItemClickListener(position -> IntentUtils.goIntent(getActivity(), mBannerImageList.get(position)));
            mHomeBanner.setPages(mBannerImageList, () -> mHomeBannerAdapter);
            mHomeBanner.start();
            // The pop-up ad is built and shown only when the ad info has a non-empty picture.
            if (info.getAdinfo() != null && !TextUtils.isEmpty(info.getAdinfo().getPic())) {
                buildBannerDialog(info.getAdinfo());
            }
            // The second carousel and its two divider lines show or hide together, depending on
            // whether home_list has entries.
            if (info.getHome_list() != null && info.getHome_list().size() > 0) {
                setAdvertisementList(info.getHome_list());
                xbannerTopLine.setVisibility(View.VISIBLE);
                mXBanner.setVisibility(View.VISIBLE);
                xbannerBottomLine.setVisibility(View.VISIBLE);
            } else {
                xbannerTopLine.setVisibility(View.GONE);
                mXBanner.setVisibility(View.GONE);
                xbannerBottomLine.setVisibility(View.GONE);
            }
        }
        mPresenter.selectFourIcon();
    }

    @Override
    public void onGetFourIconSuccess(List<HomeBanner> results) {
        // Results fill the four fixed slots by index: a slot gets its tag, title and image and
        // becomes visible. Entries past the fourth match no case and are ignored. A null or empty
        // result hides the whole row.
        if (results != null && results.size() > 0) {
            mMenuLine.setVisibility(View.VISIBLE);
            for (int i = 0; i < results.size(); i++) {
                HomeBanner banner = results.get(i);
                switch (i) {
                    case 0:
                        mMenuOneLl.setTag(banner);
                        mMenuOneLl.setVisibility(View.VISIBLE);
                        tvTitleOne.setText(banner.getTitle());
                        Glide.with(this).load("http://m.images.example/static/" + banner.getPic()).into(ivOne);
                        break;
                    case 1:
                        mMenuTwoLl.setTag(banner);
                        mMenuTwoLl.setVisibility(View.VISIBLE);
                        tvTitleTwo.setText(banner.getTitle());
                        Glide.with(this).load("http://m.images.example/static/" + banner.getPic()).into(ivTwo);
                        break;
                    case 2:
                        mMenuThrLl.setTag(banner);
                        mMenuThrLl.setVisibility(View.VISIBLE);
                        tvTitleThr.setText(banner.getTitle());
                        Glide.with(this).load("http://m.images.example/static/" + banner.getPic()).into(ivThr);
                        break;
                    case 3:
                        mMenuForLl.setTag(banner);
                        mMenuForLl.setVisibility(View.VISIBLE);
                        tvTitleFor.setText(banner.getTitle());
                        Glide.with(this).load("http://m.images.example/static/" + banner.getPic()).into(ivFor);
                        break;
                }
            }
        } else {
            mMenuLine.setVisibility(View.GONE);
        }

        // Called on every path, so the tab request always follows the icon result.
        mPresenter.getOrderNavList();
    }

    @Override
    public void onGetNavigationBarDataSuccess(List<OrderNavListInfo.DataBean> data) {
        // A network error delivers null: the tabs stay as they are and no order request goes out.
        if (data == null) return;
        // Tabs are rebuilt from scratch on each delivery.
        tableLayout.removeAllTabs();

        for (int i = 0; i < data.size(); i++) {
            tableLayout.addTab(tableLayout.newTab().setText(data.get(i).getTitle()));
        }
        // Adding tabs to an empty TabLayout selects the first one before the listener below
        // exists. The first type and refresh are therefore set explicitly, and that first
        // selection does not cause a second request.
        type = data.get(0).getType();
        refreshOrder();

        tableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The listener reads the tab position into the captured data list to get the new
                // type, then reloads from page 1.
                type = data.get(tableLayout.getSelectedTabPosition()).getType();
                refreshOrder();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onGetLoanListSuccess(LoadList results) {
        // A verify status of 0 replaces the list content with a prompt whose go_verify button
        // opens IDCardVerify1Activity. No rows are added in that case.
        if (SPreferencesUtil.getInstance().getVerifyStatus() == 0) {
            notVerifyTipView = LayoutInflater.from(getActivity()).inflate(R.layout.view_footer_home_not_verify, mSnatchOrderRv, false);
            notVerifyTipView.findViewById(R.id.go_verify).setOnClickListener(v -> startActivity(IDCardVerify1Activity.class));
            mSnatchOrderAdapter.removeEmptyView();
            mSnatchOrderAdapter.removeAllFooterView();
            mSnatchOrderAdapter.setEmptyView(notVerifyTipView);
        } else {
            // Reached both for server results and for the null passed by selectLoanList when the
            // status is neither 0 nor 1. A null result counts as zero rows, which ends paging and
            // shows the empty footer if the list is empty.
            int listSize = 0;
            if (results != null && results.getList() != null && results.getList().size() > 0) {
                listSize = results.getList().size();
                if (page == 1) mSnatchOrderList.clear();
                mSnatchOrderList.addAll(results.getList());
            }

            // Fewer rows than pageSize means the last page. Example: 7 rows calls
            // loadMoreEnd(false); exactly 10 calls loadMoreComplete so the next scroll requests
            // page + 1.
            if (listSize < pageSize) mSnatchOrderAdapter.getLoadMoreModule().loadMoreEnd(false);
            else mSnatchOrderAdapter.getLoadMoreModule().loadMoreComplete();
            mSnatchOrderAdapter.notifyDataSetChanged();

            // The old empty footer is always removed first and a new one is added only while the
            // list has no rows, so at most one is attached.
            if (emptyView != null) mSnatchOrderAdapter.removeFooterView(emptyView);

            if (mSnatchOrderList.size() == 0) {
                emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_error_page, mSnatchOrderRv, false);
                TextView mEmptyTipTv = emptyView.findViewById(R.id.title_text);
                mEmptyTipTv.setText("暂无数据，可切换城市查询！");
                mEmptyTipTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                mSnatchOrderAdapter.addFooterView(emptyView);
            }
        }
    }

    private void selectLoanList() {
        // Only status 1 sends a request; any other status hides the loading state and goes
        // straight to onGetLoanListSuccess with null.
        if (SPreferencesUtil.getInstance().getVerifyStatus() == 1) {
            Map<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(page));
            params.put("size", String.valueOf(pageSize));
            params.put("type", String.valueOf(type));
            params.put("city", cityName);
            //额度参数限制
            if (!TextUtils.isEmpty(mAmountMinEt.getText())) {
                int max = TextUtils.isEmpty(mAmountMaxEt.getText()) ? 0 : Integer.parseInt(mAmountMaxEt.getText().toString());
                params.put("amount", Integer.parseInt(mAmountMinEt.getText().toString()) + "_" + (max > 0 ? max : 50));
            }else  if(!TextUtils.isEmpty(mAmountMaxEt.getText())) {
                params.put("amount", "0_" + Integer.parseInt(mAmountMaxEt.getText().toString()));
            }else  if(!TextUtils.isEmpty(mAmountMinEt.getText())&&!TextUtils.isEmpty(mAmountMaxEt.getText())) {
                params.put("amount", Integer.parseInt(mAmountMinEt.getText().toString()) + "_" + Integer.parseInt(mAmountMaxEt.getText().toString()));
            }
            //年龄参数限制
            int ageMax = TextUtils.isEmpty(mAgeMaxEt.getText()) ? 0 : Integer.parseInt(mAgeMaxEt.getText().toString());
            if (ageMax > 0) {
                params.put("age", (TextUtils.isEmpty(mAgeMinEt.getText()) ? 0 : Integer.parseInt(mAgeMinEt.getText().toString())) + "_" + ageMax);
            }
            // The comma-joined type codes of the checked qualifications go in "resource"; nothing
            // is sent when none are checked.
            if (!TextUtils.isEmpty(getCheckedQuality()))
                params.put("resource", getCheckedQuality());
            mPresenter.selectLoanList(params);
        } else {
            hiddenDialog();
            onGetLoanListSuccess(null);
        }
    }


    private void buildBannerDialog(HomeBanner homeBanner) {
        // Builds and immediately shows the ad dialog; mBannerDialog points at the newest one.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_view_home_banner, null);
        ImageView mAdImageIv = rootView.findViewById(R.id.image);

        Glide.with(this).load("http://m.images.example/static/" + homeBanner.getPic()).into(mAdImageIv);

        // Tapping the image dismisses the dialog before navigating with the same banner; the close
        // view only dismisses.
        mAdImageIv.setOnClickListener(v -> {
            if (mBannerDialog != null && mBannerDialog.isShowing()) mBannerDialog.dismiss();
            IntentUtils.goIntent(getActivity(), homeBanner);
        });

        rootView.findViewById(R.id.close).setOnClickListener(v -> {
            if (mBannerDialog != null && mBannerDialog.isShowing()) mBannerDialog.dismiss();
        });

        mBannerDialog = new ApplicationDialog.Builder(getActivity(), R.style.UnbundledAccountTipDialog)
                .setContentView(rootView)
                .setWidthAndHeight(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels - 100, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(true)
                .show();
    }

    public void setAdvertisementList(List<HomeBanner> advertisementList) {
        mXBanner.setBannerData(advertisementList);
        mXBanner.setPageTransformer(Transformer.Default);

        // Each page is loaded from the fixed image base path plus the item's pic, stretched with
        // FIT_XY to fill the page.
        mXBanner.loadImage((banner, model, view, position) -> {
            HomeBanner advertisement = (HomeBanner) model;
            ImageView loadImageItem = (ImageView) view;
            loadImageItem.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(getContext()).load("http://m.images.example/static/" + advertisement.getPic()).into(loadImageItem);
        });

        // The click handler uses the list passed to this method, which is the same list given to
        // setBannerData.
        mXBanner.setOnItemClickListener((banner, model, view, position) -> {
            //item点击事件
            IntentUtils.goIntent(getActivity(), advertisementList.get(position));
        });
    }


    /**
     * Joins the type codes of checked options with commas and drops the trailing comma, or returns
     * null when none are checked. Example: 有信用卡 and 有公积金 checked gives "1,6".
     */
    private String getCheckedQuality() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mQualityList.size(); i++) {
            if (mQualityList.get(i).isChecked()) {
                sb.append(mQualityList.get(i).getType()).append(",");
            }
        }
        return TextUtils.isEmpty(sb) ? null : sb.substring(0, sb.length() - 1);
    }

    /**
     * Builds the eight fixed qualification options. Their type codes do not follow display order:
     * 有保险 is "5" and comes before 有房产, which is "4".
     */
    private List<MainOption> getOptions() {
        List<MainOption> list = new ArrayList<>();
        MainOption option = new MainOption();
        option.setQualityName("有信用卡");
        option.setType("1");
        list.add(option);
        option = new MainOption();
        option.setQualityName("有微粒贷");
        option.setType("2");
        list.add(option);
        option = new MainOption();
        option.setQualityName("有社保");
        option.setType("3");
        list.add(option);
        option = new MainOption();
        option.setQualityName("有保险");
        option.setType("5");
        list.add(option);
        option = new MainOption();
        option.setQualityName("有公积金");
        option.setType("6");
        list.add(option);
        option = new MainOption();
        option.setQualityName("有房产");
        option.setType("4");
        list.add(option);
        option = new MainOption();
        option.setQualityName("有车产");
        option.setType("7");
        list.add(option);
        option = new MainOption();
        option.setQualityName("芝麻分");
        option.setType("9");
        list.add(option);
        // An option is restored as checked when the saved "qualifications" string contains its
        // display name, so this match depends on that stored format.
        for (MainOption item : list) {
            item.setChecked(SPreferencesUtil.getInstance().getString("qualifications", "").contains(item.getQualityName()));
        }
        return list;
    }
}
