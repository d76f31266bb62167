/*
 * Draws the drawable through a matrix made of two parts: a base matrix that fits the image centred
 * in the view, and a zoom matrix onto which the gesture handlers post scales and translations.
 * After each change, applyMatrix combines the two, shifts the zoom so the image covers the view or
 * is centred in it, and sets the result as the image matrix. Both parts are reset when the
 * drawable or the view size changes. canScrollHorizontally reads the same combined bounds, so a
 * parent pager pages only when the image is at an edge.
 */
package com.seltetix.jisuqd.view.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image shown fit-centre that zooms by pinch (1x..4x) or double tap (1x/2x) and pans while
 * zoomed. A single tap goes to the OnClickListener.
 */
public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;

    private final Matrix mBaseMatrix = new Matrix();
    /**
     * Holds only the user's zoom and pan; its X scale is the zoom factor that getScale reads.
     */
    private final Matrix mZoomMatrix = new Matrix();
    /**
     * Scratch matrix of base followed by zoom, rebuilt by getImageRect on each call.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming onDown is what lets GestureDetector deliver the later scroll and tap
                // events.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Above 1.01x it returns to 1x (at 3x the step is 1/3); otherwise it doubles,
                // around the tap point. The 1.01 margin absorbs float drift, so a nearly 1x image
                // counts as unzoomed.
                float scale = getScale() > 1.01f ? 1f / getScale() : 2f;
                mZoomMatrix.postScale(scale, scale, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // The distances are the last position minus the current one, so they are negated
                // to move the image with the finger.
                mZoomMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the target zoom to 1..4 and turns it into a step: at 3.5x with factor
                // 1.5, the target is min(4, 5.25) = 4 and the step is 4 / 3.5 ≈ 1.14.
                float scale = Math.max(1f, Math.min(MAX_SCALE, getScale() * detector.getScaleFactor())) / getScale();
                mZoomMatrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this view.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /** Lets a ViewPager page on only when the zoomed image is at its edge. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (!getImageRect()) {
            return false;
        }
        // Half-pixel tolerance: a right edge within 0.5 px of the view's edge counts as reached,
        // so the pager takes the swipe.
        return direction > 0 ? mRect.right > getWidth() + 0.5f : mRect.left < -0.5f;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Recomputed for each new drawable; if the size is still 0, onSizeChanged does it later.
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    private void resetMatrix() {
        Drawable drawable = getDrawable();
        // When the superclass constructor sets an image from XML, this class's field initialisers,
        // the matrices among them, have not run yet; a null mGestureDetector marks that state.
        if (mGestureDetector == null || drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Fit-centre: a 200x100 image in a 400x400 view scales by 2 to 400x200 and moves 100 down.
        mBaseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        mZoomMatrix.reset();
        applyMatrix();
    }

    private float getScale() {
        float[] values = new float[9];
        mZoomMatrix.getValues(values);
        // Only uniform scales are posted, and translations leave MSCALE_X alone, so the X scale is
        // the zoom level.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Returns false without a drawable; otherwise it leaves the image's on-screen bounds in mRect
     * and the combined matrix in mDrawMatrix.
     */
    private boolean getImageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return false;
        }
        mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mZoomMatrix);
        mDrawMatrix.mapRect(mRect);
        return true;
    }

    /** Keeps the image on screen (centred where smaller than the view), then draws it. */
    private void applyMatrix() {
        if (!getImageRect()) {
            return;
        }
        float dx = 0;
        float dy = 0;
        // Smaller than the view: centre it. Larger: close any gap at the left or right edge. With
        // a 400-wide view and a 600-wide image whose left edge is at 50, dx = -50.
        if (mRect.width() <= getWidth()) {
            dx = (getWidth() - mRect.width()) / 2 - mRect.left;
        } else if (mRect.left > 0) {
            dx = -mRect.left;
        } else if (mRect.right < getWidth()) {
            dx = getWidth() - mRect.right;
        }
        if (mRect.height() <= getHeight()) {
            dy = (getHeight() - mRect.height()) / 2 - mRect.top;
        } else if (mRect.top > 0) {
            dy = -mRect.top;
        } else if (mRect.bottom < getHeight()) {
            dy = getHeight() - mRect.bottom;
        }
        // The shift goes into the zoom matrix so that it lasts, and into mDrawMatrix so this frame
        // matches without recomputing.
        mZoomMatrix.postTranslate(dx, dy);
        mDrawMatrix.postTranslate(dx, dy);
        setImageMatrix(mDrawMatrix);
    }
}
