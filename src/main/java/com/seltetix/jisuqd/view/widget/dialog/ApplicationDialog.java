/*
 * Dialogs can only be made through Builder, because the constructor is private. The setters record
 * the content, size, cancel behaviour and position. show creates a dialog with the given theme,
 * applies those settings and shows it at once, returning the live dialog. Each call to show builds
 * a new dialog from the same settings.
 */
package com.seltetix.jisuqd.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The app's dialogs: a given content view in a window of a given size, centred or at the bottom.
 */
public class ApplicationDialog extends Dialog {

    private ApplicationDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context mContext;
        private final int mThemeResId;
        private View mContentView;
        /**
         * The window wraps its content unless setWidthAndHeight is called.
         */
        private int mWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        private int mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        /**
         * One flag controls both back-key and outside-touch cancelling.
         */
        private boolean mCancelable = true;
        private boolean mFromBottom;

        public Builder(Context context, int themeResId) {
            mContext = context;
            mThemeResId = themeResId;
        }

        public Builder setContentView(View view) {
            mContentView = view;
            return this;
        }

        /** Sizes in pixels, or MATCH_PARENT / WRAP_CONTENT. */
        public Builder setWidthAndHeight(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public Builder setCancelAble(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder fromBottom(boolean fromBottom) {
            mFromBottom = fromBottom;
            return this;
        }

        public ApplicationDialog show() {
            final ApplicationDialog dialog = new ApplicationDialog(mContext, mThemeResId);
            // requestWindowFeature must come before setContentView, or Android throws because
            // content was already added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(mContentView);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelable);
            final Window window = dialog.getWindow();
            // Sizing the window, not the content view, is what applies setWidthAndHeight; a pixel
            // value such as a converted 260 dp passes through unchanged.
            window.setLayout(mWidth, mHeight);
            if (mFromBottom) {
                // Without fromBottom the window keeps its default gravity.
                window.setGravity(Gravity.BOTTOM);
            }
            dialog.show();
            return dialog;
        }
    }
}
