/*
 * Holds FansImageActivity's photo list and two observable flags that bound views follow.
 */
package unnamed;

import androidx.databinding.ObservableBoolean;

import com.telnovan.huangmei.entity.HmPic;

import java.util.ArrayList;

/** FansImageActivity's state: the photos shown, whether a page is loading, and whether no more come. */
public final class FansImageViewModel {
    /**
     * items is a plain list, so only the two flags notify observers when they change.
     */
    public final ArrayList<HmPic> items = new ArrayList<>();
    public final ObservableBoolean loading = new ObservableBoolean();
    public final ObservableBoolean noMoreData = new ObservableBoolean();
}
