/*
 * Draws a drawable through an image matrix built from two parts: baseMatrix fits the picture,
 * centred, in the view, and zoomMatrix holds the user's zoom and pan on top of it. The gesture
 * detectors change only zoomMatrix, and every change goes through applyMatrix. applyMatrix joins
 * the two parts into drawMatrix, pulls the picture back so no gap shows while it is larger than
 * the view, and sets the result. fit runs again when the drawable or the view size changes, and a
 * new drawable also clears the zoom.
 */
package com.telnovan.huangmei.views;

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
 * An image view that fits its picture in the middle and lets the user zoom it: pinch (1x to 4x),
 * double tap (fit / 2x), and drag while zoomed. A single tap is a click.
 */
public class TouchImageView extends AppCompatImageView {
    /**
     * Upper limit of the zoom factor; the lower limit, 1, is the fitted size.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The MATRIX scale type makes the view draw with whatever matrix is passed to
        // setImageMatrix.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report taps, double taps and
                // scrolls for this gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This fires only once a double tap is ruled out, so a zoom toggle never also
                // clicks.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // If the picture is zoomed at all, it goes back to the fitted size; otherwise it
                // zooms to 2x around the tap point.
                if (getScale() > 1f) {
                    zoomMatrix.reset();
                    applyMatrix();
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At the fitted size there is nothing to pan, so returning false leaves the drag
                // unhandled.
                if (getScale() <= 1f) return false;
                // dx and dy are the distances scrolled since the last call, so moving by their
                // negatives makes the picture follow the finger.
                zoomMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }
        });
    }

    /** The zoom over the fitted picture: 1 when not zoomed. */
    public float getScale() {
        // zoomMatrix is only ever scaled uniformly around a point and translated, so its x scale
        // equals the zoom factor.
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float x, float y) {
        float scale = getScale();
        // The result is clamped to the range 1 to 4. At 3x, a factor of 2 gives 4, so postScale
        // applies 4/3.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        zoomMatrix.postScale(target / scale, target / scale, x, y);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps this view receiving the rest of
        // the gesture.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, the parent must not take the drag.
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor sets an android:src before the fields exist.
        if (zoomMatrix == null) return;
        // A new picture starts at the fitted size.
        zoomMatrix.reset();
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Fits the picture in the middle of the view. */
    private void fit() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        // Without a drawable, a laid-out view size or an intrinsic size, the base stays the
        // identity matrix.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /** Keeps the zoomed picture over the view (no empty edge while it is larger) and draws it. */
    private void applyMatrix() {
        // The fit is applied first and the zoom after it, so the zoom's focus points are in view
        // pixels.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = 0, dy = 0;
            // A picture no wider than the view is centred; a wider one has any gap at its left or
            // right edge closed. For example, in a view 1000 wide, a picture mapped from 100 to
            // 1900 gets dx = -100.
            if (rect.width() <= getWidth()) dx = (getWidth() - rect.width()) / 2 - rect.left;
            else if (rect.left > 0) dx = -rect.left;
            else if (rect.right < getWidth()) dx = getWidth() - rect.right;
            // The same rule holds vertically.
            if (rect.height() <= getHeight()) dy = (getHeight() - rect.height()) / 2 - rect.top;
            else if (rect.top > 0) dy = -rect.top;
            else if (rect.bottom < getHeight()) dy = getHeight() - rect.bottom;
            // The correction is also written into zoomMatrix, so the next gesture starts from the
            // corrected position.
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }
}
