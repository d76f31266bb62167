/*
 * Lets the user pick a city within a province supplied by the caller, and returns that province
 * and the chosen city to the starting activity as its result. goIntent packs a whole-country flag
 * and a Province into the intent, and getIntentData finishes with an error when the province is
 * missing. initData creates the presenter and requests cities. onGetCitySuccess refills the list
 * that the adapter shares, and an empty result shows an error page whose click runs the request
 * again.
 */
package com.seltetix.jisuqd.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.City;
import com.seltetix.jisuqd.bean.Province;
import com.seltetix.jisuqd.itemclick.OnItemClickListener;
import com.seltetix.jisuqd.presenter.ICityPresenter;
import com.seltetix.jisuqd.presenter.impl.CityPresenterImpl;
import com.seltetix.jisuqd.view.adapter.CityAdapter;
import com.seltetix.jisuqd.view.base.BaseActivity;
import com.seltetix.jisuqd.view.iview.ICityView;
import com.seltetix.jisuqd.view.widget.ErrorPage;
import com.seltetix.jisuqd.view.widget.navigation.NavigationBar;
import com.seltetix.jisuqd.view.widget.recyclerview.RecyclerViewDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityActivity extends BaseActivity implements ICityView {

    /**
     * The adapter holds this same list instance, so refills clear it and add to it in place
     * instead of replacing it.
     */
    private List<City> mCityList;
    private CityAdapter mKxCityAdapter;
    private ICityPresenter mPresenter;

    @BindView(R.id.content)
    LinearLayout mContentLl;
    @BindView(R.id.city_recycler_view)
    RecyclerView mCityRv;

    private static final String EXTRA_WHOLE_COUNTRY = "extra_whole_country";
    private static final String EXTRA_PROVINCE = "extra_province";

    /**
     * Public keys that the caller reads from the result intent after RESULT_OK.
     */
    public static final String EXTRA_SELECT_PROVINCE = "extra_select_province";
    public static final String EXTRA_SELECT_CITY = "extra_select_city";

    /**
     * Defaults to true, the same default getIntentData uses when the extra is absent.
     */
    private boolean wholeCountry = true;
    private Province mProvince;

    private ErrorPage mErrorPage;

    /**
     * Starts the activity for a result. A tap on a city comes back under requestCode with the
     * province and the city in the EXTRA_SELECT_* extras.
     */
    public static final void goIntent(Activity activity, boolean wholeCountry, Province province, int requestCode) {
        Intent intent = new Intent(activity, CityActivity.class);
        intent.putExtra(EXTRA_WHOLE_COUNTRY, wholeCountry);
        intent.putExtra(EXTRA_PROVINCE, province);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean getIntentData() {
        wholeCountry = getIntent().getBooleanExtra(EXTRA_WHOLE_COUNTRY, true);
        mProvince = (Province) getIntent().getSerializableExtra(EXTRA_PROVINCE);
        // A province is required because selectCity reads its id. Without one, the activity shows
        // an error, finishes and returns false.
        if (mProvince == null) {
            showError("参数错误");
            finish();
            return false;
        }
        return super.getIntentData();
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_city);
    }

    @Override
    protected void initData() {
        // The presenter must exist before selectCity runs, because selectCity calls it straight
        // away.
        mPresenter = new CityPresenterImpl(this);
        selectCity();
    }

    @Override
    protected void initView() {
        mCityRv.setLayoutManager(new LinearLayoutManager(this));
        // onGetCitySuccess and the item click both rely on this list and the adapter created here.
        mCityList = new ArrayList<>();
        mKxCityAdapter = new CityAdapter(this, mCityList);
        mKxCityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_SELECT_PROVINCE, mProvince);
                // position indexes mCityList, the list the adapter shows.
                intent.putExtra(EXTRA_SELECT_CITY, mCityList.get(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        mCityRv.setAdapter(mKxCityAdapter);
        mCityRv.addItemDecoration(new RecyclerViewDecoration.Builder(this)
                .mode(0)
                .color(getResources().getColor(R.color.line_color))
                .thickness(2)
                .lastLineVisible(true)
                .create());
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this).setTitle(R.string.choose_city).builder();
    }

    @Override
    public void onGetCitySuccess(List<City> list) {
        // A null list counts as empty: the old items are cleared and the error page is shown.
        mCityList.clear();
        if (list != null) {
            mCityList.addAll(list);
        }
        mKxCityAdapter.notifyDataSetChanged();
        if (mCityList.size() == 0) {
            showErrorPage();
        }
    }

    private void selectCity() {
        // Resets the error page left by an earlier empty result before retrying. On the first
        // request the field is still null.
        if (mErrorPage != null) {
            mErrorPage.resetPage();
        }
        Map<String, String> map = new HashMap<>();
        // The presenter receives the province id in the map and the whole-country flag as a
        // separate argument.
        map.put("province_id", mProvince.getProvince_id());
        mPresenter.selectCity(wholeCountry, map);
    }

    private void showErrorPage() {
        // Each empty result builds a new ErrorPage and keeps it, so the next retry resets the
        // latest one.
        mErrorPage = new ErrorPage.Builder().with(this)
                .setContent(mContentLl)
                .setText("没有城市数据。")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectCity();
                    }
                })
                .showError();
    }
}
