/*
 * Reacts to view-model property changes for a FansImageActivity, and kind selects the flag it acts
 * on. Kind 0 shows or hides loading and sets the wall adapter's load-more state. Any other kind
 * ends load-more once noMoreData is true.
 */
package unnamed;

import androidx.databinding.Observable;

import com.telnovan.huangmei.mvvm.fans.FansImageActivity;

public final class FansImageObserver extends Observable.OnPropertyChangedCallback {
   public final int kind;
   public final FansImageActivity activity;

   public FansImageObserver(FansImageActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onPropertyChanged(Observable sender, int propertyId) {
      // propertyId is ignored, so the flag is read again from the view model on every callback.
      switch (kind) {
         case 0:
            if (activity.getViewModel().loading.get()) {
               activity.showLoading();
               activity.getWallAdapter().setEnableLoadMore(true);
            } else {
               // When loading ends, load-more is completed and the whole adapter is notified so
               // every row redraws.
               activity.hideLoading();
               activity.getWallAdapter().loadMoreComplete();
               activity.getWallAdapter().notifyDataSetChanged();
            }
            break;
         default:
            if (activity.getViewModel().noMoreData.get()) {
               activity.getWallAdapter().loadMoreEnd();
            }
            break;
      }

   }
}
