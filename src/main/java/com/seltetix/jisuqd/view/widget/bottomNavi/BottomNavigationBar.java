/*
 * Builds four equal-width tabs in code. Each tab is a FrameLayout holding a vertical
 * icon-and-label column, and the message tab also holds the badge laid over its top. Taps go
 * through the listener, which decides whether the tab becomes checked. setChecked recolours every
 * icon and label and marks the chosen tab selected. mIcons, mTitles and the bar's child order all
 * follow TITLES, so one index addresses all three.
 */
package com.seltetix.jisuqd.view.widget.bottomNavi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.utils.DisplayUtil;

/**
 * The main screen's bottom tabs 首页/客户/消息/我的 (positions 0..3), each a dot icon over a text,
 * the checked one in colorPrimary. The 消息 tab carries a red unread badge.
 */
public class BottomNavigationBar extends LinearLayout {
    private static final String[] TITLES = {"首页", "客户", "消息", "我的"};
    /**
     * Index into TITLES of the tab that gets the badge; it must stay below TITLES.length, or
     * mBadgeTv is left null.
     */
    private static final int MESSAGE_POSITION = 2;

    private final GradientDrawable[] mIcons = new GradientDrawable[TITLES.length];
    private final TextView[] mTitles = new TextView[TITLES.length];
    private final TextView mBadgeTv;
    private OnBottomNavigationClickListener mListener;

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        TextView badge = null;
        for (int i = 0; i < TITLES.length; i++) {
            // A final copy for each pass lets each click lambda capture its own index.
            final int position = i;
            FrameLayout tab = new FrameLayout(context);
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            int padding = (int) DisplayUtil.dp2px(5);
            item.setPadding(0, padding, 0, padding);

            View icon = new View(context);
            // Each icon is a plain oval drawable kept in mIcons, so setChecked can recolour it in
            // place.
            mIcons[i] = new GradientDrawable();
            mIcons[i].setShape(GradientDrawable.OVAL);
            icon.setBackground(mIcons[i]);
            int iconSize = (int) DisplayUtil.dp2px(18);
            item.addView(icon, new LayoutParams(iconSize, iconSize));

            mTitles[i] = new TextView(context);
            mTitles[i].setText(TITLES[i]);
            mTitles[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = (int) DisplayUtil.dp2px(2);
            item.addView(mTitles[i], titleParams);
            tab.addView(item, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

            // Only this tab gets a badge. It starts GONE and sits top-centre, then a 24 dp left
            // margin moves it right; against the 18 dp icon, whose edge is 9 dp from centre, that
            // puts it at the icon's upper right.
            if (i == MESSAGE_POSITION) {
                badge = new TextView(context);
                badge.setTextColor(Color.WHITE);
                badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                badge.setGravity(Gravity.CENTER);
                badge.setMinWidth((int) DisplayUtil.dp2px(15));
                badge.setPadding((int) DisplayUtil.dp2px(3), 0, (int) DisplayUtil.dp2px(3), 0);
                GradientDrawable badgeBack = new GradientDrawable();
                badgeBack.setColor(ContextCompat.getColor(context, R.color.color_ff330b));
                // A corner radius of 8 dp on a 15 dp-high badge fully rounds both ends, giving a
                // pill that widens with longer text.
                badgeBack.setCornerRadius(DisplayUtil.dp2px(8));
                badge.setBackground(badgeBack);
                badge.setVisibility(GONE);
                FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        (int) DisplayUtil.dp2px(15), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                badgeParams.topMargin = (int) DisplayUtil.dp2px(2);
                badgeParams.leftMargin = (int) DisplayUtil.dp2px(24);
                tab.addView(badge, badgeParams);
            }

            // With no listener every tap checks its tab; with one, the tab changes only if
            // onNavigationClick returns true.
            OnClickListener click = v -> {
                if (mListener == null || mListener.onNavigationClick(position)) {
                    setChecked(position);
                }
            };
            tab.setOnClickListener(click);
            // The label gets the same handler, so a tap on the text reaches the listener too.
            mTitles[i].setOnClickListener(click);
            // A width of 0 with weight 1 splits the bar's width equally among the four tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        mBadgeTv = badge;
        // Tab 0 starts checked without consulting the listener.
        setChecked(0);
    }

    public void setOnBottomNavigationClickListener(OnBottomNavigationClickListener listener) {
        mListener = listener;
    }

    public void setChecked(int position) {
        int checkedColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        int normalColor = ContextCompat.getColor(getContext(), R.color.textColor999);
        for (int i = 0; i < TITLES.length; i++) {
            int color = i == position ? checkedColor : normalColor;
            mIcons[i].setColor(color);
            mTitles[i].setTextColor(color);
            // getChildAt(i) is tab i only while the tabs are the bar's only children, in TITLES
            // order; a position outside 0..3 leaves every tab unchecked.
            getChildAt(i).setSelected(i == position);
        }
    }

    /** Unread count on the 消息 tab: hidden at 0, "99+" above 99. */
    public void setMessageCount(int count) {
        // A count of 0 or below hides the badge, though its text is still updated; 100 and 150
        // both read 99+.
        mBadgeTv.setVisibility(count > 0 ? VISIBLE : GONE);
        mBadgeTv.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    public interface OnBottomNavigationClickListener {
        /** Returns true to check the tapped tab. */
        boolean onNavigationClick(int position);
    }
}
