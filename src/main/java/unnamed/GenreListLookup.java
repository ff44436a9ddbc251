package unnamed;

import com.couplower.yu.R;
import com.telnovan.huangmei.mvvm.genre.GenreListActivity;
import com.telnovan.huangmei.mvvm.genre.GenresFetchCallback;

import kotlin.jvm.functions.Function0;

/**
 * Callback for a GenreListActivity with no arguments, and kind selects the result.
 */
public final class GenreListLookup implements Function0 {
   public final int kind;
   public final GenreListActivity activity;

   public GenreListLookup(GenreListActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      switch(kind) {
         case 0: {
            // Kind 0 returns the retry layout found in the activity.
            return activity.findViewById(R.id.ll_retry);
         }
         default:
            // Any kind other than 0 calls retryFetch on the activity and returns its result.
            return GenresFetchCallback.retryFetch(activity);
      }
   }
}
