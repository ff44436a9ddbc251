/*
 * Opens the tapped picture of a quick-adapter list full screen, and hands the row's iv_wall view
 * to DisplayImageActivity along with it.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.couplower.yu.R;
import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.ui.DisplayImageActivity;

/**
 * Picture-wall item taps, by kind: 4 ImageWallActivity, 2 FansImageActivity. Both open the tapped
 * HmPic full screen.
 */
public final class ItemTouchListener implements BaseQuickAdapter.OnItemClickListener {
    public final int kind;
    public final BaseActivity activity;

    public ItemTouchListener(int kind, BaseActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is cast to HmPic, so the adapter must hold only HmPic items. iv_wall is looked
        // up inside the tapped row's view.
        DisplayImageActivity.startWithPicture(activity, (HmPic) adapter.getItem(position), view.findViewById(R.id.iv_wall));
    }
}
