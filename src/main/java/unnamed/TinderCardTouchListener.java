/*
 * Drags a card view with one tracked pointer, tilting it in proportion to its horizontal offset.
 * On release the card is flung off the nearer side or springs back to its starting place. A down
 * event records the touch point and seeds transX/transY from the view position. Each move adds the
 * pointer offset to those values, then moves and rotates the view and passes a value from -1 to 1
 * to the adapter view's h.l. The release outcome depends on where the card centre sits relative to
 * the parent's quarter lines, and a release within 4 of the start also drives the slider
 * activity's bottom sheet.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.couplower.yu.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.umeng.analytics.MobclickAgent;
import com.telnovan.huangmei.framework.KBaseActivity;
import com.telnovan.huangmei.mvvm.image.ImageSliderActivity;

public final class TinderCardTouchListener implements View.OnTouchListener {
    public final int originHeight;
    public final float originX;
    public final float originY;
    public final float rotationFactor;
    public final int originWidth;
    public final float halfWidth;
    /**
     * -1 means no pointer is tracked. It is set on down, cleared on up and cancel, and handed to
     * the remaining pointer when the active one lifts.
     */
    public int activePointerId = -1;
    public final Object item;
    public final int parentWidth;
    public final ActionHandler target;
    public View cardView = null;
    /**
     * About 0.7071. animateOut divides the card width by it to get the extra travel it needs.
     */
    public final float cos45Deg = ((float) Math.cos(Math.toRadians(45.0d)));
    public boolean animatingOut = false;
    public float transX;
    public float transY;
    public float downX;
    public float downY;
    /**
     * 0 when the drag began in the card's upper half and 1 in the lower half. The value 1 flips
     * the sign of the rotation.
     */
    public int swipeDirection;

    /**
     * Origin, size and parent width are read only here, so the card must already be laid out and
     * attached to a ViewGroup. A null parent would throw.
     */
    public TinderCardTouchListener(View cardView, Object item, float rotationFactor, ActionHandler actionHandler) {
        this.cardView = cardView;
        this.originX = cardView.getX();
        this.originY = cardView.getY();
        this.originHeight = cardView.getHeight();
        int width = cardView.getWidth();
        this.originWidth = width;
        this.halfWidth = ((float) width) / 2.0f;
        this.item = item;
        this.parentWidth = ((ViewGroup) cardView.getParent()).getWidth();
        this.rotationFactor = rotationFactor;
        this.target = actionHandler;
    }

    /**
     * Evaluates slope * desiredX + intercept of a LinearFunction built from the points (originX,
     * originY) and (transX, transY). This gives the y at which the card crosses desiredX if it
     * continues along its drag line.
     */
    public final float projectY(int desiredX) {
        float startX = this.originX;
        float[] xs = {startX, this.transX};
        float startY = this.originY;
        LinearFunction function = new LinearFunction(xs, new float[]{startY, this.transY});
        return ((float) function.slope) * ((float) desiredX) + ((float) function.intercept);
    }

    public final void animateOut(long duration, float projectY, boolean onLeftSide) {
        this.animatingOut = true;
        float cos45 = this.cos45Deg;
        int width = this.parentWidth;
        // With card width 300, cardWidth / cos45 is about 424.3, so the extra travel is about
        // 124.3. The left target is then about -424.3, and the right target is parent width +
        // 124.3.
        float cardWidth = this.originWidth;
        // Move far enough past the edge that the rotated card is fully off screen.
        float targetX = onLeftSide ? (-this.originWidth) - ((cardWidth / cos45) - cardWidth) : ((float) width) + ((cardWidth / cos45) - cardWidth);
        ViewPropertyAnimator listener = this.cardView.animate().setDuration(duration).setInterpolator(new AccelerateInterpolator()).x(targetX).y(projectY).setListener(new AnimatorListener(this, onLeftSide, 2));
        float factor = this.rotationFactor;
        // With factor 15, parent width 1080 and originX 90, the rotation is 2*15*990/1080 = 27.5.
        // The sign flips once for a lower-half grab and again for the left side.
        float rotation = (2.0f * factor * (((float) width) - this.originX)) / ((float) width);
        if (this.swipeDirection == 1) {
            rotation = -rotation;
        }
        if (onLeftSide) {
            rotation = -rotation;
        }
        listener.rotation(rotation);
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent event) {
        SwipeFlingAdapterView swipeFlingAdapterView = (SwipeFlingAdapterView) this.target.target;
        // Masking with 255 keeps the action code: 0 down, 1 up, 2 move, 3 cancel and 6 pointer up,
        // as the branches test.
        int actionMasked = event.getAction() & 255;
        View cardView = this.cardView;
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked != 2) {
                    if (actionMasked != 3) {
                        if (actionMasked == 6) {
                            int action = event.getAction();
                            // Bits 8 to 15 of the action hold the index of the pointer that went
                            // up. If it was the active pointer, tracking moves to index 1 or 0,
                            // whichever remains.
                            int pointerIndex = (65280 & action) >> 8;
                            if (event.getPointerId(pointerIndex) == this.activePointerId) {
                                int newPointerIndex = 0;
                                if (pointerIndex == 0) {
                                    newPointerIndex = 1;
                                }
                                this.activePointerId = event.getPointerId(newPointerIndex);
                            }
                        }
                        return true;
                    }
                    // On cancel the card stays where it is. Only tracking stops, and the parent
                    // may intercept again.
                    this.activePointerId = -1;
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                }
                // The offset from the down point is added to the stored translation. downX/downY
                // are not updated during the move.
                int findPointerIndex = event.findPointerIndex(this.activePointerId);
                float x = event.getX(findPointerIndex);
                float y = event.getY(findPointerIndex);
                float deltaX = x - this.downX;
                float deltaY = y - this.downY;
                float newTransX = this.transX + deltaX;
                this.transX = newTransX;
                this.transY += deltaY;
                float factor = this.rotationFactor;
                int width = this.parentWidth;
                float startX = this.originX;
                float half = this.halfWidth;
                // With factor 15 and parent width 1080, a card 108 to the right of originX tilts 3
                // degrees, negated for a lower-half grab.
                float rotation = ((2.0f * factor) * (newTransX - startX)) / ((float) width);
                if (this.swipeDirection == 1) {
                    rotation = -rotation;
                }
                cardView.setX(newTransX);
                cardView.setY(this.transY);
                cardView.setRotation(rotation);
                // currentX + half is the card centre. For width 1080, centres below 270 give -1
                // and above 810 give 1. A centre of 540 gives (540-270)/540*2-1 = 0.
                float currentX = this.transX;
                // Scroll progress from -1 (left quarter) to 1 (right quarter) of the parent.
                swipeFlingAdapterView.h.l(!(currentX + half < width / 4.0f)
                        ? currentX + half > width * 3 / 4.0f
                                ? 1.0f
                                : (currentX + half - width / 4.0f) / (width * 3 / 4.0f - width / 4.0f) * 2.0f - 1.0f
                        : -1.0f);
                return true;
            }
            // Release: a centre past a quarter line flies the card out in 100 ms, with y projected
            // to where it leaves the screen. Otherwise the card springs back.
            this.activePointerId = -1;
            int width = this.parentWidth;
            float currentX = this.transX;
            float half = this.halfWidth;
            if (currentX + half < width / 4.0f) {
                float projectY = projectY(-this.originWidth);
                animateOut(100L, projectY, true);
                swipeFlingAdapterView.h.l(-1.0f);
            } else if (half + currentX > width * 3 / 4.0f) {
                float projectY2 = projectY(width);
                animateOut(100L, projectY2, false);
                swipeFlingAdapterView.h.l(1.0f);
            } else {
                float abs = Math.abs(currentX - this.originX);
                // Zeroing these makes the next down reload the translation from the view, which
                // the == 0 checks below rely on.
                this.transX = 0.0f;
                this.transY = 0.0f;
                this.downX = 0.0f;
                this.downY = 0.0f;
                cardView.animate().setDuration(200).setInterpolator(new OvershootInterpolator(1.5f)).x(this.originX).y(this.originY).rotation(0.0f);
                swipeFlingAdapterView.h.l(0.0f);
                // A release close to the start position counts as a tap.
                if (abs < 4.0d) {
                    // Only proceeds when the adapter view's l field is set, and the cast assumes
                    // that value is a SliderActivityRef.
                    SliderListener sliderListener = swipeFlingAdapterView.l;
                    if (sliderListener != null) {
                        ImageSliderActivity sliderActivity = ((SliderActivityRef) sliderListener).activity;
                        int stateCode = ImageSliderActivity.stateCode;
                        BottomSheetBehavior behavior = BottomSheetBehavior.from(sliderActivity.findViewById(R.id.bottom_sheet));
                        // When N equals 3, I(4) is called. Otherwise I(3) is called and an
                        // analytics event is sent when a context exists.
                        if (behavior.N == 3) {
                            behavior.I(4);
                        } else {
                            behavior.I(3);
                            KBaseActivity ctx = sliderActivity.getCtx();
                            if (ctx != null) {
                                MobclickAgent.onEvent(ctx, "expand_tinder_detail");
                            }
                        }
                    }
                }
            }
            // After a release, the parent can intercept touches again.
            v.getParent().requestDisallowInterceptTouchEvent(false);
            return true;
        }
        // Down: the first pointer becomes the active one. Its id is passed to getX/getY, and an
        // IllegalArgumentException there is caught.
        this.activePointerId = event.getPointerId(0);
        float x = 0.0f;
        float y;
        boolean pointerFound;
        try {
            int pointerId = this.activePointerId;
            x = event.getX(pointerId);
            y = event.getY(pointerId);
            pointerFound = true;
        } catch (IllegalArgumentException unused) {
            pointerFound = false;
            y = 0.0f;
        }
        // If the read failed, downX, downY and swipeDirection keep their previous values, but the
        // gesture is still claimed.
        if (pointerFound) {
            this.downX = x;
            this.downY = y;
            // Zero means the translation was reset after a snap-back or never set, so it starts
            // from the view's current position.
            if (this.transX == 0.0f) {
                this.transX = cardView.getX();
            }
            if (this.transY == 0.0f) {
                this.transY = cardView.getY();
            }
            // Touches on the lower half of the card rotate it the other way.
            if (y < this.originHeight / 2) {
                this.swipeDirection = 0;
            } else {
                this.swipeDirection = 1;
            }
        }
        // Stops the parent from intercepting the drag until up or cancel releases it.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }
}
