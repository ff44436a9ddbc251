/*
 * Forwards a click on a keyword list item to the activity's keyword adapter, which opens the
 * keyword at that position.
 */
package unnamed;

import android.view.View;

import com.telnovan.huangmei.mvvm.image.SearchKeyword;
import com.telnovan.huangmei.mvvm.search.SearchActivity;

public final class SearchKeywordClickListener implements ItemListener {

    public final SearchActivity activity;

    public SearchKeywordClickListener(
            SearchActivity activity
    ) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View view) {
        // The position must index the adapter's current keywords list; a position outside it
        // throws.
        activity.keywordAdapter.openKeyword(activity.getCtx(), (SearchKeyword) activity.keywordAdapter.keywords.get(position));
    }

}
