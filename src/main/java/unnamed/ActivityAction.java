/*
 * One Function0 class serves several screens: kind chooses the body, and the stored BaseActivity
 * is cast to the screen that kind belongs to. Kinds 0 and 1 return what they compute, while kind 2
 * and the default return Unit, as Kotlin callers of a () -> Unit expect.
 */
package unnamed;

import com.couplower.yu.R;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.mvvm.artist.ArtistListActivity;
import com.telnovan.huangmei.mvvm.opera.OperasActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Function0 lambdas of the artist and opera list screens, by kind:
 * 0 ArtistListActivity's lazy retry view (ll_retry), 1 ArtistListActivity's retry (page 1 again),
 * 2 OperasActivity's viewModel.loadAction (a page arrived: feed ads for it),
 * 3 OperasActivity's retry (first page again).
 */
public final class ActivityAction implements Function0 {
    public final int kind;
    public final BaseActivity activity;

    public ActivityAction(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Returns the view itself, which is null when the content view has no ll_retry.
                return activity.findViewById(R.id.ll_retry);
            case 1:
                return ArtistListActivity.LoadArtistsFindListener.restartLoading((ArtistListActivity) activity);
            case 2: {
                OperasActivity operas = (OperasActivity) activity;
                OperaListState state = operas.getViewModel();
                // Ads go among the rows of the page that just arrived (pendingOperas).
                if (operas.feedAdLoader != null && !state.pendingOperas.isEmpty()) {
                    FeedAdLoader.loadFeedAds(operas.feedAdLoader, state.operas, operas.getAdapter(),
                            state.pendingOperas);
                }
                return Unit.INSTANCE;
            }
            // Every kind other than 0, 1 and 2 lands here, so an unexpected kind reloads the opera
            // list instead of failing; the retry view is hidden before the reload starts.
            default: {
                OperasActivity operas = (OperasActivity) activity;
                ViewUtils.hide(operas.llRetry);
                operas.getViewModel().reload();
                return Unit.INSTANCE;
            }
        }
    }
}
