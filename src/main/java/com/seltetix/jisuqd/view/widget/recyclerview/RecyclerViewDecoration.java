/*
 * Reserves thickness pixels above or below items in getItemOffsets and paints rectangles into
 * those gaps in onDraw. Both use hasTopLine and hasBottomLine, so the space and the drawing stay
 * in step. The first item has a line above only when the first line is enabled; every item has one
 * below except the last, unless the last line is enabled. The Builder collects colour, thickness
 * and the two flags and hands them to the private constructor.
 */
package com.seltetix.jisuqd.view.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider lines of one colour and thickness between the items of a vertical list, optionally also
 * above the first item and below the last.
 */
public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {
    /**
     * The colour stays 0, fully transparent, if color() is never called.
     */
    private final Paint mPaint = new Paint();
    private final int mThickness;
    private final boolean mFirstLineVisible;
    private final boolean mLastLineVisible;

    private RecyclerViewDecoration(Builder builder) {
        mPaint.setColor(builder.mColor);
        mThickness = builder.mThickness;
        mFirstLineVisible = builder.mFirstLineVisible;
        mLastLineVisible = builder.mLastLineVisible;
    }

    private boolean hasTopLine(int position) {
        return position == 0 && mFirstLineVisible;
    }

    private boolean hasBottomLine(int position, int count) {
        // With 5 items, positions 0 to 3 get a line below, and position 4 gets one only when the
        // last line is enabled; count is the whole adapter count from state.
        return position < count - 1 || mLastLineVisible;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item with no adapter position keeps the outRect it was given, so no divider space is
        // added for it.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        outRect.set(0, hasTopLine(position) ? mThickness : 0, 0,
                hasBottomLine(position, state.getItemCount()) ? mThickness : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // Lines span the list's width inside its horizontal padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY keeps the lines moving with their items during item animations.
            float ty = child.getTranslationY();
            if (hasTopLine(position)) {
                // The line ends just above the item's top margin, filling the gap reserved in
                // getItemOffsets.
                float bottom = child.getTop() - lp.topMargin + ty;
                c.drawRect(left, bottom - mThickness, right, bottom, mPaint);
            }
            if (hasBottomLine(position, state.getItemCount())) {
                // Starts just below the item's bottom margin, in the space reserved by
                // getItemOffsets.
                float top = child.getBottom() + lp.bottomMargin + ty;
                c.drawRect(left, top, right, top + mThickness, mPaint);
            }
        }
    }

    public static class Builder {
        private int mColor;
        private int mThickness;
        private boolean mFirstLineVisible;
        private boolean mLastLineVisible;

        public Builder(Context context) {
        }

        /** The list's orientation; only 0, a vertical list, is drawn. */
        public Builder mode(int mode) {
            return this;
        }

        public Builder color(int color) {
            mColor = color;
            return this;
        }

        /** The line thickness in pixels. */
        public Builder thickness(int thickness) {
            mThickness = thickness;
            return this;
        }

        public Builder firstLineVisible(boolean visible) {
            mFirstLineVisible = visible;
            return this;
        }

        public Builder lastLineVisible(boolean visible) {
            mLastLineVisible = visible;
            return this;
        }

        public RecyclerViewDecoration create() {
            return new RecyclerViewDecoration(this);
        }
    }
}
