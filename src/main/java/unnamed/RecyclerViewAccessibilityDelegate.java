/*
 * Accessibility delegate for a RecyclerView. Each callback first runs the inherited handling and
 * then, only when the stored view's P() is false and a layout manager exists, hands the event,
 * node info or action to that layout manager. The constructor also builds an
 * ItemAccessibilityDelegate that receives this delegate.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewAccessibilityDelegate extends BaseAccessibilityDelegate {
   public final ItemAccessibilityDelegate accessibilityHelper;
   public final RecyclerView recyclerView;

   public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
      this.recyclerView = recyclerView;
      this.accessibilityHelper = new ItemAccessibilityDelegate(this);
   }

   @Override
   public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
      super.onInitializeAccessibilityEvent(host, event);
      // P() is checked on the stored recyclerView, but the layout manager is taken from host. This
      // happens only when host is itself a RecyclerView.
      if (host instanceof RecyclerView && !this.recyclerView.P()) {
         RecyclerView hostView = (RecyclerView)host;
         if (hostView.getLayoutManager() != null) {
            hostView.getLayoutManager().Y(event);
         }
      }

   }

   @Override
   public final void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper nodeInfo) {
      // The unwrapped info goes to the original delegate first, so the layout manager adds to node
      // info that is already filled in.
      this.originalDelegate.onInitializeAccessibilityNodeInfo(host, nodeInfo.info);
      RecyclerView recyclerView = this.recyclerView;
      if (!recyclerView.P()) {
         if (recyclerView.getLayoutManager() != null) {
            androidx.recyclerview.widget.e layoutManager = recyclerView.getLayoutManager();
            RecyclerView owner = layoutManager.b;
            // The layout manager's own view b supplies c and h0, which are passed along with the
            // wrapper.
            layoutManager.Z(owner.c, owner.h0, nodeInfo);
         }

      }
   }

   @Override
   public final boolean performAccessibilityAction(View host, int action, Bundle arguments) {
      // Actions the inherited delegate handles end here. The layout manager sees only unhandled
      // ones, and false results when P() is true or no layout manager is set.
      if (super.performAccessibilityAction(host, action, arguments)) {
         return true;
      } else {
         RecyclerView recyclerView = this.recyclerView;
         if (!recyclerView.P()) {
            if (recyclerView.getLayoutManager() != null) {
               return recyclerView.getLayoutManager().m0(action, arguments);
            }
         }

         return false;
      }
   }
}
