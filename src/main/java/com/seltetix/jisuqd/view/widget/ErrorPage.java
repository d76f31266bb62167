/*
 * Building a page inflates the error layout and hides each child of the content group that is
 * visible at that moment. It remembers those children and adds the page as the group's last child,
 * filling it. resetPage undoes this and restores only the views it hid, so children that were
 * already invisible or gone stay that way.
 */
package com.seltetix.jisuqd.view.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltetix.jisuqd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An error/empty page (view_error_page) shown in place of a container's content. A tap on it goes
 * to the given listener (a retry); resetPage takes it away and shows the content again.
 */
public class ErrorPage {
    private final ViewGroup mContent;
    private final View mPageView;
    private final List<View> mHiddenViews = new ArrayList<>();

    private ErrorPage(Builder builder) {
        mContent = builder.mContent;
        // Inflating against mContent with attachToRoot false gives layout params of mContent's
        // type, which the next two lines then set to fill it.
        mPageView = LayoutInflater.from(builder.mActivity).inflate(R.layout.view_error_page, mContent, false);
        mPageView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        mPageView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        ((TextView) mPageView.findViewById(R.id.title_text)).setText(builder.mText);
        mPageView.setOnClickListener(builder.mListener);
        // Runs before addView, so the page itself is never among the hidden views.
        for (int i = 0; i < mContent.getChildCount(); i++) {
            View child = mContent.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.setVisibility(View.GONE);
                mHiddenViews.add(child);
            }
        }
        mContent.addView(mPageView);
    }

    /** Removes the error page and shows the views it hid. */
    public void resetPage() {
        // A second call does nothing more: the page is no longer a child and the list is empty.
        mContent.removeView(mPageView);
        for (View view : mHiddenViews) {
            view.setVisibility(View.VISIBLE);
        }
        mHiddenViews.clear();
    }

    public static class Builder {
        private Activity mActivity;
        private ViewGroup mContent;
        private String mText;
        private View.OnClickListener mListener;

        public Builder with(Activity activity) {
            mActivity = activity;
            return this;
        }

        public Builder setContent(ViewGroup content) {
            mContent = content;
            return this;
        }

        public Builder setText(String text) {
            mText = text;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * with and setContent must be called first; the page appears as soon as it is built.
         */
        public ErrorPage showError() {
            return new ErrorPage(this);
        }
    }
}
