/*
 * Measures a TextureView so the video keeps its aspect ratio inside the parent, with the fit
 * chosen by the shared VideoPlayer.displayType. The measure specs are swapped when the view is
 * turned 90 or 270 degrees. Callers set videoWidth and videoHeight. setRotation requests a new
 * layout when the angle changes, so the swap takes effect.
 */
package unnamed;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

/**
 * Texture view that sizes itself to the video's aspect ratio and the player's display type.
 */
public final class ResizableTextureView extends TextureView {

    /**
     * Video width in pixels; 0 leaves the view with spec-derived sizing.
     */
    public int videoWidth;

    public int videoHeight;

    public ResizableTextureView(Context context) {
        super(context);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The rotation is truncated to int, so only angles of exactly 90 or 270 trigger a swap.
        int rotation = (int) getRotation();
        int width = this.videoWidth;
        int height = this.videoHeight;
        int measuredHeight = ((View) getParent()).getMeasuredHeight();
        int measuredWidth = ((View) getParent()).getMeasuredWidth();
        if (measuredWidth != 0 && measuredHeight != 0 && width != 0 && height != 0 && VideoPlayer.displayType == 1) {
            if (rotation == 90 || rotation == 270) {
                int swap = measuredWidth;
                measuredWidth = measuredHeight;
                measuredHeight = swap;
            }
            // Display type 1 gives the video the parent's aspect ratio. For a 1920-wide video in a
            // 1080 by 720 parent, height becomes 1920 * 720 / 1080 = 1280.
            height = width * measuredHeight / measuredWidth;
        }
        // After a quarter turn the view's width appears vertical, so the width spec limits the
        // height and the height spec limits the width.
        if (rotation == 90 || rotation == 270) {
            int swap = heightMeasureSpec;
            heightMeasureSpec = widthMeasureSpec;
            widthMeasureSpec = swap;
        }
        int defaultWidth = View.getDefaultSize(width, widthMeasureSpec);
        int defaultHeight = View.getDefaultSize(height, heightMeasureSpec);
        if (width > 0 && height > 0) {
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            defaultWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            defaultHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            View.MeasureSpec.toString(widthMeasureSpec);
            View.MeasureSpec.toString(heightMeasureSpec);
            // 1073741824 is MeasureSpec.EXACTLY and Integer.MIN_VALUE is AT_MOST. With both sides
            // exact, one side shrinks to keep the ratio: a 1600 by 900 video in 1000 by 1000 gives
            // 1600000 > 900000, so height = 900000 / 1600 = 562.
            if (widthMode == 1073741824 && heightMode == 1073741824) {
                int scaledWidth = width * defaultHeight;
                int scaledHeight = defaultWidth * height;
                if (scaledWidth < scaledHeight) {
                    defaultWidth = scaledWidth / height;
                } else if (scaledWidth > scaledHeight) {
                    defaultHeight = scaledHeight / width;
                }
            } else if (widthMode != 1073741824) {
                int candidateWidth;
                // With the height exact, the width follows the height. If an AT_MOST width limit
                // is exceeded, the height shrinks to fit that width instead.
                if (heightMode == 1073741824) {
                    candidateWidth = defaultHeight * width / height;
                    if (widthMode == Integer.MIN_VALUE && candidateWidth > defaultWidth) {
                        defaultHeight = defaultWidth * height / width;
                    } else {
                        defaultWidth = candidateWidth;
                    }
                } else {
                    // With neither side exact, the raw video size is used. It is scaled down first
                    // to an exceeded AT_MOST height, then to an exceeded AT_MOST width.
                    if (heightMode == Integer.MIN_VALUE && height > defaultHeight) {
                        candidateWidth = defaultHeight * width / height;
                    } else {
                        candidateWidth = width;
                        defaultHeight = height;
                    }
                    if (widthMode == Integer.MIN_VALUE && candidateWidth > defaultWidth) {
                        defaultHeight = defaultWidth * height / width;
                    } else {
                        defaultWidth = candidateWidth;
                    }
                }
            } else {
                // With the width exact, the height follows the width. If an AT_MOST height limit
                // is exceeded, the width shrinks to fit that height instead.
                int candidateHeight = defaultWidth * height / width;
                if (heightMode == Integer.MIN_VALUE && candidateHeight > defaultHeight) {
                    defaultWidth = defaultHeight * width / height;
                } else {
                    defaultHeight = candidateHeight;
                }
            }
        }
        if (measuredWidth != 0 && measuredHeight != 0 && width != 0 && height != 0) {
            int displayType = VideoPlayer.displayType;
            // Display type 3 keeps the raw video dimensions and ignores the spec-derived size.
            if (displayType != 3) {
                if (displayType == 2) {
                    if (rotation == 90 || rotation == 270) {
                        int swap = measuredWidth;
                        measuredWidth = measuredHeight;
                        measuredHeight = swap;
                    }
                    // Display type 2 matches the parent on the side where the video is relatively
                    // longer and scales the other side past the parent, so the video covers the
                    // parent.
                    double videoRatio = (double) height / width;
                    double parentHeight = measuredHeight;
                    double parentWidth = measuredWidth;
                    double parentRatio = parentHeight / parentWidth;
                    if (videoRatio > parentRatio) {
                        height = (int) (parentWidth / defaultWidth * defaultHeight);
                        width = measuredWidth;
                    } else if (videoRatio < parentRatio) {
                        width = (int) (parentHeight / defaultHeight * defaultWidth);
                        height = measuredHeight;
                    } else {
                        width = defaultWidth;
                        height = defaultHeight;
                    }
                } else {
                    width = defaultWidth;
                    height = defaultHeight;
                }
            }
        } else {
            // Without a parent size or a video size, the spec-derived size is used.
            width = defaultWidth;
            height = defaultHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void setRotation(float rotation) {
        // Skipping an unchanged angle avoids a needless relayout.
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }
}
