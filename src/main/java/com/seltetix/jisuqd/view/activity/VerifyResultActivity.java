/*
 * Shows a fixed result page titled for loan manager verification, whose only action is the confirm
 * button, which closes it.
 */
package com.seltetix.jisuqd.view.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.view.base.BaseActivity;
import com.seltetix.jisuqd.view.widget.navigation.NavigationBar;

public class VerifyResultActivity extends BaseActivity {

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_verify_result);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this).setTitle(R.string.loan_manager_verify).builder();
    }

    /**
     * Bound through VerifyResultActivity_ViewBinding; the id check keeps other ids from closing
     * the page.
     */
    @OnClick({R.id.confirm})
    public void onClick(final View v) {
        if (v.getId() == R.id.confirm) {
            VerifyResultActivity.this.finish();
        }
    }

}
