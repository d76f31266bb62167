/*
 * Province picker: the presenter loads provinces, filtered by the whole-country flag from the
 * intent, into a list that the RecyclerView shows. Tapping a province opens CityActivity for a
 * result. An OK result with data is passed unchanged to this screen's caller, and this screen
 * finishes, so the chosen city travels back through both screens. An empty load shows an error
 * page whose tap retries the query.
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
import com.seltetix.jisuqd.bean.Province;
import com.seltetix.jisuqd.presenter.IProvincePresenter;
import com.seltetix.jisuqd.presenter.impl.ProvincePresenterImpl;
import com.seltetix.jisuqd.view.adapter.ProvinceAdapter;
import com.seltetix.jisuqd.view.base.BaseActivity;
import com.seltetix.jisuqd.view.iview.IProvinceView;
import com.seltetix.jisuqd.view.widget.ErrorPage;
import com.seltetix.jisuqd.view.widget.navigation.NavigationBar;
import com.seltetix.jisuqd.view.widget.recyclerview.RecyclerViewDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择省份页
 */
public class ProvinceActivity extends BaseActivity implements IProvinceView {

    /**
     * Missing extra means true.
     */
    public static final String EXTRA_WHOLE_COUNTRY = "extra_whole_country";

    private static final int REQUEST_CODE_CHOOSE_CITY = 1;


    @BindView(R.id.province_recycler_view)
    RecyclerView mProvinceRv;
    @BindView(R.id.content)
    LinearLayout mContentLl;

    private IProvincePresenter mPresenter;
    private ProvinceAdapter mProvinceAdapter;
    private List<Province> mProvinceList;
    private boolean wholeCountry = true;
    private ErrorPage mErrorPage;

    /**
     * The caller receives the chosen city in its onActivityResult under its own requestCode.
     */
    public static final void goIntent(Activity context, boolean wholeCountry, int requestCode) {
        Intent intent = new Intent(context, ProvinceActivity.class);
        intent.putExtra(EXTRA_WHOLE_COUNTRY, wholeCountry);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean getIntentData() {
        wholeCountry = getIntent().getBooleanExtra(EXTRA_WHOLE_COUNTRY, true);

        return super.getIntentData();
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_province);
    }

    @Override
    protected void initView() {
        mProvinceRv.setLayoutManager(new LinearLayoutManager(this));
        // This one list is shared with the adapter and is changed in place later, so it must not
        // be reassigned.
        mProvinceList = new ArrayList<>();
        mProvinceAdapter = new ProvinceAdapter(this, mProvinceList);
        // The tapped position indexes the same list the adapter draws from.
        mProvinceAdapter.setOnItemClickListener((position, view) -> CityActivity.goIntent(ProvinceActivity.this,
                wholeCountry, mProvinceList.get(position), REQUEST_CODE_CHOOSE_CITY));
        mProvinceRv.setAdapter(mProvinceAdapter);
        mProvinceRv.addItemDecoration(new RecyclerViewDecoration.Builder(this)
                .mode(0)
                .color(getResources().getColor(R.color.line_color))
                .thickness(2)
                .lastLineVisible(true)
                .create());
    }

    @Override
    protected void initData() {
        mPresenter = new ProvincePresenterImpl(this);

        selectProvince();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle(R.string.choose_province)
                .builder();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or a null intent leaves this screen open, so another province can be
        // picked.
        if (requestCode == REQUEST_CODE_CHOOSE_CITY) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        }
    }

    @Override
    public void onGetProvinceSuccess(List<Province> provinceList) {
        // A null result counts as empty. Example: null clears the list, the size is 0, and the
        // error page appears.
        mProvinceList.clear();
        if (provinceList != null) {
            mProvinceList.addAll(provinceList);
        }
        mProvinceAdapter.notifyDataSetChanged();

        if (mProvinceList.size() == 0) {
            showErrorPage();
        }
    }

    /**
     * 查询省份数据
     */
    private void selectProvince() {
        // Resets the error page from an earlier empty load before querying again.
        if (mErrorPage != null) {
            mErrorPage.resetPage();
        }

        mPresenter.selectProvince(wholeCountry);
    }

    /**
     * 显示错误页面
     */
    private void showErrorPage() {
        // A new error page is attached to mContentLl on each empty load, and tapping it runs
        // selectProvince again.
        mErrorPage = new ErrorPage.Builder()
                .with(this)
                .setContent(mContentLl)
                .setText("没有省份数据。")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectProvince();
                    }
                })
                .showError();
    }
}
