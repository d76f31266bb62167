/*
 * mChecked is the only state. setChecked stores it and invalidates, and onDraw repaints the track
 * and thumb from it, so whoever owns the switch flips the state.
 */
package com.seltetix.jisuqd.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.utils.DisplayUtil;

/**
 * An on/off switch drawn as a rounded track with a white thumb: colorPrimary and the thumb at the
 * right when checked, grey with the thumb at the left otherwise. It handles no touches itself.
 */
public class SwitchButton extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mChecked;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 44×24 dp; resolveSize keeps that under an AT_MOST limit no smaller than it and
        // takes an EXACTLY size as given.
        setMeasuredDimension(resolveSize((int) DisplayUtil.dp2px(44), widthMeasureSpec),
                resolveSize((int) DisplayUtil.dp2px(24), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the height makes the track's ends semicircles; e.g. a 24 dp height gives radius 12
        // dp, a thumb of radius 10 dp after the 2 dp inset, centred 12 dp from one end.
        float radius = h / 2;
        mRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        // The one paint is reused, so its colour is set before each shape.
        mPaint.setColor(ContextCompat.getColor(getContext(), mChecked ? R.color.colorPrimary : R.color.line_color));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        float inset = DisplayUtil.dp2px(2);
        // Placing the centre one radius in from the chosen end keeps the circle inside the track's
        // rounded end.
        float cx = mChecked ? mRect.right - radius : mRect.left + radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, mRect.centerY(), radius - inset, mPaint);
    }
}
