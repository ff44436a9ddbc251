/*
 * Double-tap and single-tap handling for a PhotoViewAttacher's image. A double tap moves zoom from
 * below medium to medium, from medium up to maximum, and from maximum or above back to minimum,
 * centred on the tap point with animation. A single tap forwards to the attacher's click listener,
 * then maps the drawable bounds through the display matrix and reports whether the tap fell on the
 * image.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class PhotoViewGestureListener implements GestureDetector.OnDoubleTapListener {
    public final PhotoViewAttacher attacher;

    public PhotoViewGestureListener(PhotoViewAttacher attacher) {
        this.attacher = attacher;
    }

    @Override // android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent e) {
        PhotoViewAttacher photoViewAttacher = this.attacher;
        // An ArrayIndexOutOfBoundsException raised inside is swallowed, and the double tap is
        // still reported as handled.
        try {
            float scale = photoViewAttacher.getScale();
            float x = e.getX();
            float y = e.getY();
            // With medium 1.75 and maximum 3, scale 1 goes to 1.75, scale 2 goes to 3, and scale 3
            // or more goes to minimum.
            if (scale < photoViewAttacher.mediumScale) {
                photoViewAttacher.setScale(photoViewAttacher.mediumScale, x, y, true);
            } else if (scale < photoViewAttacher.mediumScale || scale >= photoViewAttacher.maximumScale) {
                photoViewAttacher.setScale(photoViewAttacher.minimumScale, x, y, true);
            } else {
                photoViewAttacher.setScale(photoViewAttacher.maximumScale, x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException ignored) {
        }
        return true;
    }

    @Override // android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTapEvent(MotionEvent ev) {
        // Returning false leaves the individual events of a double tap unhandled here; the whole
        // gesture is handled in onDoubleTap.
        return false;
    }

    @Override // android.view.GestureDetector.OnDoubleTapListener
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        PhotoViewAttacher photoViewAttacher = this.attacher;
        ImageView imageView = photoViewAttacher.imageView;
        View.OnClickListener listener = photoViewAttacher.onClickListener;
        if (listener != null) {
            // The click listener fires for every confirmed single tap, including taps outside the
            // image.
            listener.onClick(imageView);
        }
        photoViewAttacher.checkMatrixBounds();
        Matrix displayMatrix = photoViewAttacher.getDisplayMatrix();
        RectF displayRect = photoViewAttacher.displayRect;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            // Reuses the attacher's displayRect: the intrinsic drawable size is mapped through the
            // matrix into view coordinates. With no drawable the tap cannot hit, and false is
            // returned.
            displayRect.set(0.0f, 0.0f, (float) drawable.getIntrinsicWidth(), (float) drawable.getIntrinsicHeight());
            displayMatrix.mapRect(displayRect);
        } else {
            displayRect = null;
        }
        float x = e.getX();
        float y = e.getY();
        if (displayRect == null || !displayRect.contains(x, y)) {
            return false;
        }
        displayRect.width();
        displayRect.height();
        // True means the tap landed inside the displayed image.
        return true;
    }
}
