/*
 * One listener class serves a FacePatternActivity's adapters and its palette result. The type
 * given at construction picks which activity list an item click reads. Type 0 opens the tapped
 * picture in a picture pager. Type 2 launches OperaActivity for the tapped opera. Any other type
 * opens a new FacePatternActivity for the tapped pattern. onResult sets the activity's theme color
 * from the extracted palette.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.bmob.v3.BmobObject;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.couplower.yu.R;
import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.framework.KBaseActivity;
import com.telnovan.huangmei.mvvm.fp.FacePattern;
import com.telnovan.huangmei.mvvm.fp.FacePatternActivity;
import com.telnovan.huangmei.ui.OperaActivity;

import java.util.ArrayList;

public final class FacePatternClickListener implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, OnResultListener {
    public final int type;
    public final FacePatternActivity activity;

    @Override
    public void onResult(ColorPalette palette) {
        // A null palette leaves the theme color unchanged.
        if (palette != null) {
            int preferredColor = palette.getColorForTarget(PaletteTarget.PREFERRED, 0);
            // A preferred color of 0 counts as unavailable, so the fallback target is used, with
            // colorPrimary as its default.
            if (preferredColor != 0) {
                activity.setThemeColor(preferredColor);
                return;
            }
            // 首选颜色不可用时以主题主色为默认值
            int defaultColor = ColorResources.getColor(activity.getCtx(), R.color.colorPrimary);
            activity.setThemeColor(palette.getColorForTarget(PaletteTarget.FALLBACK, defaultColor));
        }
    }

    public FacePatternClickListener(FacePatternActivity ctx, int type) {
        this.type = type;
        this.activity = ctx;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (type) {
            case 0: {
                ArrayList pics = activity.pics;
                // Positions at or past the list size are ignored; the same check guards every
                // branch.
                if (position < pics.size()) {
                    KBaseActivity ctx = activity.getCtx();
                    HmPic pic = (HmPic) pics.get(position);
                    // A one-item list is passed with index 0, so the pager shows only the tapped
                    // picture.
                    ArrayList list = new ArrayList<>();
                    list.add(pic);
                    ImageLoader.openPicPager(ctx, list, 0, 12);
                }
                return;
            }
            case 2: {
                ArrayList operas = activity.operas;
                if (position < operas.size()) {
                    Opera opera = (Opera) operas.get(position);
                    // Passes the opera's object id, its avatar and the clicked row's iv_opera
                    // view.
                    OperaActivity.launch(activity.getCtx(), opera.getObjectId(), opera.avatar, view.findViewById(R.id.iv_opera));
                }
                return;
            }
            default: {
                ArrayList patterns = activity.patterns;
                if (position < patterns.size()) {
                    Context ctx = activity.getCtx();
                    FacePattern pattern = (FacePattern) patterns.get(position);
                    Intent aIntent = new Intent(ctx, FacePatternActivity.class);
                    // The pattern travels under the face_pattern extra, so FacePattern must be
                    // storable in an Intent.
                    aIntent.putExtra("face_pattern", pattern);
                    ctx.startActivity(aIntent);
                }
                return;
            }
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the pics list whatever the type, and returns true to consume the long click.
        AppUtils.showObjectDialog(activity, (BmobObject) activity.pics.get(position));
        return true;
    }
}
