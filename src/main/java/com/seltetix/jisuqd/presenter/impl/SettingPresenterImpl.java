/*
 * Runs the settings screen's cache work off the main thread. Each public call shows the view's
 * dialog and starts an AsyncTask. Its doInBackground calls CacheUtils with the activity as the
 * context, and its onPostExecute reports back to the activity on the main thread.
 */
package com.seltetix.jisuqd.presenter.impl;

import android.os.AsyncTask;

import com.seltetix.jisuqd.presenter.ISettingPresenter;
import com.seltetix.jisuqd.utils.CacheUtils;
import com.seltetix.jisuqd.view.activity.SettingsActivity;

/**
 * 设置
 * @className SettingPresenterImpl
 * @packageName com.seltetix.jisuqd.presenter.impl
 */

public class SettingPresenterImpl implements ISettingPresenter {
    private final SettingsActivity mView;

    public SettingPresenterImpl(SettingsActivity view) {
        this.mView = view;
    }

    @Override
    public void selectCacheSize() {
        mView.showDialog();
        // A new task object is made on each call, because an AsyncTask instance can be executed
        // only once.
        new CacheAsyncTask().execute();
    }

    @Override
    public void clearCache() {
        mView.showDialog();
        new ClearCacheAsyncTask().execute();
    }

    private class CacheAsyncTask extends AsyncTask<Object,Void,String> {

        @Override
        protected String doInBackground(Object... params) {
            // Runs on a worker thread. The size text it returns is passed unchanged to
            // onPostExecute.
            return CacheUtils.getTotalCacheSize(mView);
        }

        @Override
        protected void onPostExecute(String s) {
            mView.hiddenDialog();
            mView.onGetCacheSizeSuccess(s);
        }
    }

    private class ClearCacheAsyncTask extends AsyncTask<Object,Void,Void>{

        @Override
        protected Void doInBackground(Object... params) {
            // Deleting runs on the worker thread; there is no result, so null stands in for Void.
            CacheUtils.clearAllCache(mView);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            mView.onClearCacheSuccess();
        }
    }
}
