/*
 * Pans a TouchImageView by drag: every event first goes to its scale and gesture detectors, then
 * drag handling runs only in the NONE, DRAG or FLING states, the view's matrix is applied and the
 * event is forwarded to any user listener. onTouch always returns true, so the event is consumed.
 */
package unnamed;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.telnovan.huangmei.views.TouchImageView;

public final class TouchImageListener implements View.OnTouchListener {
    public final TouchImageView imageView;
    public final PointF lastPoint;

    public TouchImageListener(TouchImageView imageView) {
        this.imageView = imageView;
        this.lastPoint = new PointF();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        imageView.scaleDetector.onTouchEvent(motionEvent);
        imageView.gestureDetector.onTouchEvent(motionEvent);
        PointF point = new PointF(motionEvent.getX(), motionEvent.getY());
        TouchState state = this.imageView.state;
        if (state == TouchState.NONE || state == TouchState.DRAG || state == TouchState.FLING) {
            switch (motionEvent.getAction()) {
                // On ACTION_DOWN a running fling is stopped by resetting its target's state and
                // force-finishing its scroller, so the new drag starts from a still image.
                case 0:
                    lastPoint.set(point);
                    FlingRunnable flingRunnable = this.imageView.fling;
                    if (flingRunnable != null && ((HolderWrapper) flingRunnable.scroller) != null) {
                        TouchImageView.setState((TouchImageView) flingRunnable.target, TouchState.NONE);
                        ((OverScroller) ((HolderWrapper) flingRunnable.scroller).wrapped).forceFinished(true);
                    }
                    TouchImageView.setState(this.imageView, TouchState.DRAG);
                    break;
                case 1:
                // ACTION_UP and ACTION_POINTER_UP both end the drag.
                case 6:
                    TouchImageView.setState(this.imageView, TouchState.NONE);
                    break;
                case 2:
                    if (this.imageView.state == TouchState.DRAG) {
                        // Motion is measured from the previous point, and an axis on which the
                        // image fits inside the view does not move: an image 300 wide in a 400
                        // wide view pans only vertically.
                        float dx = point.x - lastPoint.x;
                        float dy = point.y - lastPoint.y;
                        float imageWidth = TouchImageView.getImageWidth(imageView);
                        float viewWidth = this.imageView.viewWidth;
                        if (imageWidth <= viewWidth) {
                            dx = 0.0f;
                        }
                        float imageHeight = TouchImageView.getImageHeight(imageView);
                        float viewHeight = this.imageView.viewHeight;
                        if (imageHeight <= viewHeight) {
                            dy = 0.0f;
                        }
                        imageView.matrix.postTranslate(dx, dy);
                        this.imageView.fixTranslation();
                        // Storing the current point makes the next move relative to this one.
                        lastPoint.set(point.x, point.y);
                        break;
                    }
                    break;
            }
        }
        imageView.setImageMatrix(this.imageView.matrix);
        View.OnTouchListener onTouchListener = this.imageView.userTouchListener;
        if (onTouchListener != null) {
            onTouchListener.onTouch(v, motionEvent);
        }
        return true;
    }
}
