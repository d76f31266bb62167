/*
 * Inflates a shared title-bar layout into a container, by default the activity's toolbar_content
 * view, and exposes its back icon, title and menu text through a chained Builder. The Builder's
 * constructor does the inflating, and each setter changes the views at once. builder() only
 * returns a NavigationBar, which has no fields.
 */
package com.seltetix.jisuqd.view.widget.navigation;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.utils.DisplayUtil;

/**
 * A screen's title bar: back arrow, title and an optional menu text, put into the screen's
 * toolbar_content container.
 */
public class NavigationBar {

    private NavigationBar() {
    }

    public static class Builder {
        private final ViewGroup mContainer;
        private final ImageView mBackIv;
        private final TextView mTitleTv;
        private final TextView mMenuTv;

        public Builder(Activity activity) {
            // R.id.toolbar_content must already be in the activity's view tree, so this needs the
            // content view to be set first.
            this(activity, (ViewGroup) activity.findViewById(R.id.toolbar_content));
        }

        public Builder(final Activity activity, ViewGroup container) {
            mContainer = container;
            // attachToRoot true adds the inflated bar straight into container, which is why the
            // lookups below search the container.
            LayoutInflater.from(activity).inflate(R.layout.view_navigation_bar, container, true);
            mBackIv = container.findViewById(R.id.back_icon);
            mTitleTv = container.findViewById(R.id.title_text);
            mMenuTv = container.findViewById(R.id.menu_text);
            // By default the back icon closes the activity; setNavigationClickListener replaces
            // this listener.
            mBackIv.setOnClickListener(v -> activity.finish());
        }

        public Builder setTitle(int resId) {
            mTitleTv.setText(resId);
            return this;
        }

        public Builder setTitle(String title) {
            mTitleTv.setText(title);
            return this;
        }

        public Builder setTitleTextColor(int color) {
            mTitleTv.setTextColor(color);
            return this;
        }

        public Builder setNavigationIcon(int resId) {
            mBackIv.setImageResource(resId);
            return this;
        }

        public Builder setNavigationClickListener(View.OnClickListener listener) {
            mBackIv.setOnClickListener(listener);
            return this;
        }

        /**
         * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE), not a boolean.
         */
        public Builder showBack(int visibility) {
            mBackIv.setVisibility(visibility);
            return this;
        }

        public Builder setToolbarBack(int colorRes) {
            // Takes a colour resource id and resolves it here, unlike the text colour setters,
            // which take colour values.
            mContainer.setBackgroundColor(ContextCompat.getColor(mContainer.getContext(), colorRes));
            return this;
        }

        /** The bar's shadow, as an elevation in dp. */
        public Builder showBottomShadow(int dp) {
            // Converted from dp to pixels and set on the whole container.
            mContainer.setElevation(DisplayUtil.dp2px(dp));
            return this;
        }

        public Builder setMenuText(String text) {
            mMenuTv.setText(text);
            // The menu text is made visible only here, so a bar without setMenuText keeps the
            // layout's own visibility for it.
            mMenuTv.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setMenuTextColor(int color) {
            mMenuTv.setTextColor(color);
            return this;
        }

        public Builder setMenuClickListener(View.OnClickListener listener) {
            mMenuTv.setOnClickListener(listener);
            return this;
        }

        /**
         * The bar is already on screen by now; the returned object holds nothing.
         */
        public NavigationBar builder() {
            return new NavigationBar();
        }
    }
}
