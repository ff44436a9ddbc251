/*
 * A click listener that casts target to FansImageActivity and calls its openPublish whatever kind
 * it was created with; target must be that activity or the click throws ClassCastException.
 */
package unnamed;

import android.view.View;

import com.telnovan.huangmei.mvvm.fans.FansImageActivity;

/** Click handler by kind: 4 FansImageActivity's add button, which opens the photo publishing screen. */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public IndexedClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        FansImageActivity.openPublish((FansImageActivity) target);
    }
}
