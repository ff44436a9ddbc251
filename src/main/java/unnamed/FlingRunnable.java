/*
 * Animates a fling frame by frame through an OverScroller, reposting itself on the view's
 * animation queue until the scroll ends. The kind field picks the target. For kind 0 the
 * constructor only creates a PhotoZoomAttacher's scroller, and nothing here starts its fling. For
 * kind 1 the constructor sets the TouchImageView's FLING state, reads the matrix translation and
 * starts the fling within bounds. Each kind-1 step applies the position delta, calls
 * fixTranslation and sets the image matrix.
 */
package unnamed;

import android.content.Context;
import android.widget.OverScroller;

import com.telnovan.huangmei.views.TouchImageView;

/**
 * 惯性滑动动画：kind 为 0 时作用于缩放附着器，为 1 时作用于 TouchImageView。
 */
public final class FlingRunnable implements Runnable {

    /**
     * A bare OverScroller for kind 0, or a DelegatingHandler wrapping one for kind 1; set to null
     * once a kind-1 fling finishes.
     */
    public Object scroller;
    /**
     * Last scroller position applied, used to turn absolute scroller positions into per-frame
     * deltas.
     */
    public int lastX;
    public int lastY;
    public final Object target;

    public final int kind;

    public FlingRunnable(PhotoZoomAttacher attacher, Context context) {
        this.kind = 0;
        this.target = attacher;
        this.scroller = new OverScroller(context);
    }

    public FlingRunnable(TouchImageView touchImageView, int velocityX, int velocityY) {
        this.kind = 1;
        this.target = touchImageView;
        TouchImageView.setState(touchImageView, GestureState.FLING);
        Context context = touchImageView.context;
        DelegatingHandler holder = new DelegatingHandler(6, false);
        holder.target = new OverScroller(context);
        this.scroller = holder;
        touchImageView.matrix.getValues(touchImageView.matrixValues);
        float[] values = touchImageView.matrixValues;
        // Matrix values 2 and 5 are the X and Y translations.
        int startX = (int) values[2];
        int startY = (int) values[5];
        float imageWidth = TouchImageView.getImageWidth(touchImageView);
        int viewWidth = touchImageView.viewWidth;
        int minX;
        int maxX;
        // When the image is wider than the view, X may range from viewWidth minus imageWidth up to
        // 0; a 1500 px image in a 1000 px view gives [-500, 0]. Otherwise min and max both equal
        // startX, so there is no horizontal movement.
        if (imageWidth > viewWidth) {
            minX = viewWidth - (int) TouchImageView.getImageWidth(touchImageView);
            maxX = 0;
        } else {
            minX = startX;
            maxX = minX;
        }
        float imageHeight = TouchImageView.getImageHeight(touchImageView);
        int viewHeight = touchImageView.viewHeight;
        int minY;
        int maxY;
        // The same bounds rule as X, applied with the image and view heights.
        if (imageHeight > viewHeight) {
            minY = viewHeight - (int) TouchImageView.getImageHeight(touchImageView);
            maxY = 0;
        } else {
            minY = startY;
            maxY = minY;
        }
        ((OverScroller) ((DelegatingHandler) this.scroller).target).fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        this.lastX = startX;
        this.lastY = startY;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                PhotoZoomAttacher attacher = (PhotoZoomAttacher) target;
                OverScroller overScroller = (OverScroller) this.scroller;
                // Reposts only while the scroller still has offset left, so the animation stops by
                // itself once it finishes.
                if (!overScroller.isFinished() && overScroller.computeScrollOffset()) {
                    int currX = overScroller.getCurrX();
                    int currY = overScroller.getCurrY();
                    // Translates by last minus current, moving the matrix opposite to the
                    // scroller's direction.
                    attacher.matrix.postTranslate(this.lastX - currX, this.lastY - currY);
                    attacher.applyMatrix();
                    this.lastX = currX;
                    this.lastY = currY;
                    attacher.imageView.postOnAnimation(this);
                }
                return;
            }
            default: {
                TouchImageView touchImageView = (TouchImageView) target;
                if (((OverScroller) ((DelegatingHandler) this.scroller).target).isFinished()) {
                    // A finished kind-1 fling drops the scroller reference and does not repost.
                    this.scroller = null;
                } else {
                    OverScroller overScroller = (OverScroller) ((DelegatingHandler) this.scroller).target;
                    overScroller.computeScrollOffset();
                    if (overScroller.computeScrollOffset()) {
                        int currX = ((OverScroller) ((DelegatingHandler) this.scroller).target).getCurrX();
                        int currY = ((OverScroller) ((DelegatingHandler) this.scroller).target).getCurrY();
                        // Deltas are current minus last, so the image follows the scroller's
                        // direction.
                        int diffX = currX - this.lastX;
                        int diffY = currY - this.lastY;
                        this.lastX = currX;
                        this.lastY = currY;
                        touchImageView.matrix.postTranslate(diffX, diffY);
                        // fixTranslation runs on each step before the matrix is applied to the
                        // view.
                        touchImageView.fixTranslation();
                        touchImageView.setImageMatrix(touchImageView.matrix);
                        touchImageView.postOnAnimation(this);
                    }
                }
                return;
            }
        }
    }
}
