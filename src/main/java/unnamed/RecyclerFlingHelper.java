/*
 * Adapts a RecyclerView to FlingTarget. It picks which of two velocity arguments to fill from the
 * checks n.e() and n.d(), then calls the view's p0 and I. The scroll factor comes from c0 or b0
 * under the same checks.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerFlingHelper implements FlingTarget {
   public final RecyclerView recyclerView;

   public RecyclerFlingHelper(RecyclerView recyclerView) {
      this.recyclerView = recyclerView;
   }

   @Override
   public boolean startFling(float velocity) {
      RecyclerView view = this.recyclerView;
      boolean primaryAxis = view.n.e();
      int secondVelocity = 0;
      int firstVelocity;
      // n.e() wins even when n.d() also holds, and the velocity goes only to the second argument.
      // For example, 1200.7 gives (0, 1200).
      if (primaryAxis) {
         secondVelocity = (int)velocity;
         firstVelocity = 0;
      } else if (view.n.d()) {
         firstVelocity = (int)velocity;
      } else {
         firstVelocity = 0;
      }

      // Returns false without calling p0 when both values are zero. This includes when neither
      // check holds, or when the cast truncates a small velocity such as 0.6 to 0.
      if (firstVelocity == 0) {
         if (secondVelocity == 0) {
            return false;
         }
      }

      view.p0();
      return view.I(firstVelocity, secondVelocity, 0, Integer.MAX_VALUE);
   }

   @Override
   public float getScrollFactor() {
      RecyclerView view = this.recyclerView;
      boolean primaryAxis = view.n.e();
      float factor;
      if (primaryAxis) {
         factor = view.c0;
      } else if (view.n.d()) {
         factor = view.b0;
      } else {
         return 0.0F;
      }

      // The chosen field is returned negated. When neither check holds, the result is 0 with no
      // negation.
      return -factor;
   }

   @Override
   public void stopFling() {
      this.recyclerView.p0();
   }
}
