/*
 * Builds and starts a paged Bmob query for face-merge models, shaped by the first selected filter
 * option. fetchPage raises isLoading, then asks for 20 rows per page that are not marked deleted,
 * ordered by sortOrder. It hands the results to a FaceOffViewModel$fetchModels$3 callback that
 * receives this builder.
 */
package unnamed;

import android.graphics.Bitmap;

import cn.bmob.v3.BmobQuery;

import com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel;
import com.telnovan.huangmei.mvvm.faceoff.FaceOffActivity;
import com.telnovan.huangmei.mvvm.faceoff.FaceOffViewModel$fetchModels$3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class FaceOffQueryBuilder {
    public FaceOffActivity activity;
    public ArrayList allFilters;
    public FaceOffListener callback;
    public FaceMergeModel mergeModel;
    public static Bitmap placeholderBitmap;
    public ArrayList selectedFilters;
    public String query;
    public int page;
    public int loadCount;
    public ObservableFlag isRefreshing;
    public ObservableFlag isLoading;

    public final void fetchPage() {
        this.isLoading.set(true);
        BmobQuery query2 = new BmobQuery<>();
        query2.order("sortOrder");
        query2.addWhereNotEqualTo("isDeleted", Boolean.TRUE);
        query2.setLimit(20);
        // page is treated as 1-based: page 1 skips 0 rows, and page 3 skips (3-1)*20 = 40.
        query2.setSkip((this.page - 1) * 20);
        Object found = null;
        // Only the first option with isSelected true is used; with none selected, the default
        // ordering and filters stay.
        Iterator it = this.allFilters.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (((FilterOption) next).isSelected()) {
                found = next;
                break;
            }
        }
        FilterOption selectedFilter = (FilterOption) found;
        if (selectedFilter != null) {
            // Locale.ROOT upper-casing makes the match case-insensitive and independent of the
            // device locale, so "popular" and "Popular" both hit POPULAR; unknown types add
            // nothing.
            String upperCase = selectedFilter.getType().toUpperCase(Locale.ROOT);
            if (upperCase.equals("POPULAR")) {
                // POPULAR orders by readCount, descending as the minus prefix marks.
                query2.order("-readCount");
            } else if (upperCase.equals("LATEST")) {
                query2.order("sortOrder");
            } else if (upperCase.equals("TYPE")) {
                // TYPE compares no value; it only keeps rows where joinImage exists.
                query2.addWhereExists("joinImage");
            } else if (upperCase.equals("GENRE")) {
                query2.addWhereEqualTo("genre", selectedFilter.getValue());
            } else if (upperCase.equals("ARTIST")) {
                query2.addWhereEqualTo("artist", selectedFilter.getValue());
            } else if (upperCase.equals("TAG")) {
                query2.addWhereEqualTo("tag", selectedFilter.getValue());
            } else if (upperCase.equals("TAG1")) {
                query2.addWhereEqualTo("tag1", selectedFilter.getValue());
            } else if (upperCase.equals("TAG2")) {
                query2.addWhereEqualTo("tag2", selectedFilter.getValue());
            }
        }
        // The query runs asynchronously and isLoading stays true after this returns; clearing it
        // is left to whatever handles the results.
        query2.findObjects(new FaceOffViewModel$fetchModels$3(this));
    }
}
