/*
 * Shows the delete-account screen and, when delete_account is tapped, asks for confirmation in a
 * dialog before calling the presenter. Confirming dismisses the dialog and calls deleteAccount. On
 * success the activity shows a toast, clears the stored account values through
 * UserUtil.userSignOut, starts LoginActivity and calls ActivityController.finishAll.
 */
package com.seltetix.jisuqd.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.OnClick;

import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.presenter.IDeleteAccountPresenter;
import com.seltetix.jisuqd.presenter.impl.DeleteAccountPresenterImpl;
import com.seltetix.jisuqd.utils.ActivityController;
import com.seltetix.jisuqd.utils.DisplayUtil;
import com.seltetix.jisuqd.utils.ToastUtil;
import com.seltetix.jisuqd.utils.UserUtil;
import com.seltetix.jisuqd.view.base.BaseActivity;
import com.seltetix.jisuqd.view.iview.IDeleteAccountView;
import com.seltetix.jisuqd.view.widget.dialog.ApplicationDialog;
import com.seltetix.jisuqd.view.widget.navigation.NavigationBar;

/**
 * Explains what deleting the account means and, after a confirm dialog, deletes it and returns to
 * the login screen.
 */
public class DeleteAccountActivity extends BaseActivity implements IDeleteAccountView {

    private IDeleteAccountPresenter mPresenter;
    /**
     * Replaced by a new dialog on each tap of delete_account; both buttons' listeners read this
     * field to dismiss the dialog.
     */
    private ApplicationDialog mConfirmDialog;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_delete_account);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        mPresenter = new DeleteAccountPresenterImpl(this);
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("注销账号")
                .builder();
    }

    @OnClick({R.id.delete_account})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_account:
                buildConfirmDialog();
                break;
        }
    }

    @Override
    public void onDeleteAccountSuccess() {
        ToastUtil.showToast(this, "账号已注销");
        // The account values are cleared before the login screen opens, so UserUtil.isLogin
        // already returns false there.
        UserUtil.userSignOut();
        startActivity(LoginActivity.class);
        ActivityController.finishAll();
    }

    private void buildConfirmDialog() {
        // Inflated with no parent, and its width is then set to 260 dp through the dialog builder.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_view_no_title_tip, null);
        TextView tipView = view.findViewById(R.id.tip_text);
        TextView cancelBtn = view.findViewById(R.id.ignore);
        TextView confirmBtn = view.findViewById(R.id.confirm);

        tipView.setText("注销后账号的全部信息将被清除且无法恢复，确认注销？");
        tipView.setTextSize(16);
        cancelBtn.setText("取消");
        confirmBtn.setText("注销");
        confirmBtn.setTextColor(getResources().getColor(R.color.colorPrimary));

        cancelBtn.setOnClickListener(v -> {
            if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
                mConfirmDialog.dismiss();
            }
        });

        confirmBtn.setOnClickListener(v -> {
            // The dialog closes first, and the delete request is sent whether or not the dialog
            // was still showing.
            if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
                mConfirmDialog.dismiss();
            }
            mPresenter.deleteAccount();
        });

        mConfirmDialog = new ApplicationDialog.Builder(this, R.style.UnbundledAccountTipDialog)
                .setContentView(view)
                .setWidthAndHeight((int) DisplayUtil.dp2px(260), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }
}
