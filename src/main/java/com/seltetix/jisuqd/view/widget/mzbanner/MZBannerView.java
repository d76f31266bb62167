/*
 * Shows a list of page views in a ViewPager, with one dot per page in a bottom-centred row, and
 * advances the pages on a main-thread timer. setPages builds pages and dots together through the
 * holder creator and then resets to page 0, and each page change recolours the dots. Auto play
 * needs start() to have been called, auto play on and more than one page. schedule() is where the
 * timer is posted from outside; touch, attach and detach cancel it or call schedule() again, and
 * each step wraps from the last page back to the first.
 */
package com.seltetix.jisuqd.view.widget.mzbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seltetix.jisuqd.utils.DisplayUtil;
import com.seltetix.jisuqd.view.widget.mzbanner.holder.MZHolderCreator;
import com.seltetix.jisuqd.view.widget.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: pages in a ViewPager, dots below them, and optional auto play (every 3 s from
 * start(), paused while touched or detached).
 */
public class MZBannerView<T> extends FrameLayout {
    private static final long PLAY_DELAY = 3000;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    /**
     * Pages in order; the adapter serves these same view instances, one per position.
     */
    private final List<View> mPages = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * On by default, but nothing plays until start() sets mStarted.
     */
    private boolean mAutoPlay = true;
    /**
     * Set only by start(); until then, attach and touch release never post the timer.
     */
    private boolean mStarted;

    private final Runnable mPlayRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops re-posting itself once there are fewer than two pages, so the loop ends.
            if (mPages.size() > 1) {
                // Wraps around: with 3 pages, current page 2 goes to (2 + 1) % 3 = 0, animated.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mPages.size(), true);
                // Re-posts itself after each step to keep the 3 s cadence.
                mHandler.postDelayed(this, PLAY_DELAY);
            }
        }
    };

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Adds the stored view itself rather than inflating a new one; destroyItem removes
                // that same instance.
                container.addView(mPages.get(position));
                return mPages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes notifyDataSetChanged drop and re-create every page, so a new
                // list from setPages is shown instead of the old views.
                return POSITION_NONE;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 8 dp gap between the dots and the banner's bottom edge.
        indicatorParams.bottomMargin = (int) DisplayUtil.dp2px(8);
        addView(mIndicator, indicatorParams);
    }

    public void setIndicatorVisible(boolean visible) {
        mIndicator.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        if (!autoPlay) {
            mHandler.removeCallbacks(mPlayRunnable);
        }
    }

    /** Replaces the pages: for each item, a holder from creator makes its view and binds it. */
    public void setPages(List<T> datas, MZHolderCreator<? extends MZViewHolder<T>> creator) {
        mPages.clear();
        mIndicator.removeAllViews();
        // Dots are 6 dp wide, with half of that as margin on each side, so neighbouring dots are 6
        // dp apart.
        int dot = (int) DisplayUtil.dp2px(6);
        for (int i = 0; i < datas.size(); i++) {
            MZViewHolder<T> holder = creator.createViewHolder();
            View page = holder.createView(getContext());
            holder.onBind(getContext(), i, datas.get(i));
            mPages.add(page);
            View dotView = new View(getContext());
            // Each dot gets its own GradientDrawable so updateIndicator can cast and recolour it
            // alone.
            dotView.setBackground(new GradientDrawable());
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dot, dot);
            dotParams.leftMargin = dot / 2;
            dotParams.rightMargin = dot / 2;
            mIndicator.addView(dotView, dotParams);
        }
        // The adapter reads mPages directly, so it must be told after the list changes.
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);
        // The new dots have no shape or colour until this runs, and setCurrentItem(0) gives no
        // onPageSelected when the pager is already on page 0.
        updateIndicator(0);
    }

    /** Starts auto play, if on, from the current page. */
    public void start() {
        mStarted = true;
        schedule();
    }

    private void schedule() {
        // Removing first keeps repeated calls from start, attach and touch release from queuing a
        // second runnable.
        mHandler.removeCallbacks(mPlayRunnable);
        if (mStarted && mAutoPlay && mPages.size() > 1) {
            mHandler.postDelayed(mPlayRunnable, PLAY_DELAY);
        }
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable dot = (GradientDrawable) mIndicator.getChildAt(i).getBackground();
            dot.setShape(GradientDrawable.OVAL);
            // Current page solid white, the others white at reduced alpha (0x80).
            dot.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Pauses when a finger goes down; UP or CANCEL restarts the full 3 s wait through
            // schedule().
            mHandler.removeCallbacks(mPlayRunnable);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            schedule();
        }
        // The touch still reaches the pager; this method only watches the actions.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes on reattach, under the same conditions as start().
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled on detach so the main-looper Handler stops stepping pages while the view is
        // off screen.
        mHandler.removeCallbacks(mPlayRunnable);
        super.onDetachedFromWindow();
    }
}
