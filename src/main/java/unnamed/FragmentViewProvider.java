/*
 * Finds views by id inside a fragment's root view. A missing root view is reported as an illegal
 * state, and hasView lets callers check for it first.
 */
package unnamed;

import android.view.View;

public final class FragmentViewProvider extends ViewContainer {
   public final FragmentState fragment;

   public FragmentViewProvider(FragmentState fragment) {
      this.fragment = fragment;
   }

   @Override
   public final View findView(int id) {
      View view = fragment.mView;
      if (view != null) {
         return view.findViewById(id);
      } else {
         ErrorHelper.illegalState(StringFormat.concat("Fragment ", fragment, " does not have a view"));
         return null;
      }
   }

   @Override
   public final boolean hasView() {
      return this.fragment.mView != null;
   }
}
