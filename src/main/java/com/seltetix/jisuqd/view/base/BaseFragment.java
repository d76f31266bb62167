/*
 * Gives fragments the same setup flow as screens. onCreateView takes the subclass's view and binds
 * it, onViewCreated then runs initView and initData on the bound fields, and onDestroyView
 * unbinds. showDialog, hiddenDialog and onTokenInvalid do nothing when the host is not a
 * BaseActivity. showError toasts through the application context, so it needs no host.
 */
package com.seltetix.jisuqd.view.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seltetix.jisuqd.JisuqdApplication;
import com.seltetix.jisuqd.utils.ToastUtil;
import com.seltetix.jisuqd.view.iview.IBaseSignView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates and binds the view, then runs initView and initData. The
 * dialog and the token handling are the hosting BaseActivity's.
 */
public abstract class BaseFragment extends Fragment implements IBaseSignView {

    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = setContentView(inflater, container);
        // Binding here, before onViewCreated, means initView can already use the bound fields.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    protected abstract View setContentView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initView();

    protected void initData() {
    }

    @Override
    public void showDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showDialog();
        }
    }

    @Override
    public void hiddenDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hiddenDialog();
        }
    }

    @Override
    public void showError(String msg) {
        // The application context keeps the toast working even after the fragment detaches, when
        // getActivity would return null.
        ToastUtil.showToast(JisuqdApplication.getContext(), msg);
    }

    @Override
    public void onTokenInvalid() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).onTokenInvalid();
        }
    }

    public void startActivity(Class<?> cls) {
        // getActivity is null once the fragment is detached, so call this only while it is
        // attached.
        startActivity(new Intent(getActivity(), cls));
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        final Intent intent = new Intent(getActivity(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the unbinder keeps a later onDestroyView from unbinding a second time, which
        // ButterKnife would reject with an exception.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
