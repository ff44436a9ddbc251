/*
 * Tints an animated drawable from its owner's tint state. At start it applies one color chosen for
 * the current drawable state, and at end it applies the whole tint list.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class TintAnimationCallback extends Animatable2.AnimationCallback {
   public final TintOwner owner;

   public TintAnimationCallback(TintOwner owner) {
      this.owner = owner;
   }

   @Override
   public final void onAnimationEnd(Drawable drawable) {
      ColorStateList tintList = this.owner.state.tintList;
      if (tintList != null) {
         drawable.setTintList(tintList);
      }

   }

   @Override
   public final void onAnimationStart(Drawable drawable) {
      TintState state = this.owner.state;
      ColorStateList tintList = state.tintList;
      if (tintList != null) {
         // Uses the list's color for state.drawableState, and falls back to the default color when
         // no entry matches.
         drawable.setTint(tintList.getColorForState(state.drawableState, tintList.getDefaultColor()));
      }

   }
}
