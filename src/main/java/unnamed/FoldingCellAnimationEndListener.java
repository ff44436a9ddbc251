/*
 * Restores a FoldingCell's folded layout when its animation ends. The hidden view and the details
 * container are hidden, the visible view is shown and the container is detached from the cell. The
 * cell's b and a_5 fields are then cleared and its transient state is released.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.ramotion.foldingcell.FoldingCell;

import java.util.WeakHashMap;

public final class FoldingCellAnimationEndListener extends AnimationListenerAdapter {
    public final FoldingCell foldingCell;
    public final View hiddenView;
    public final LinearLayout detailsContainer;
    public final View visibleView;

    public FoldingCellAnimationEndListener(FoldingCell foldingCell, View hiddenView, View visibleView, LinearLayout detailsContainer) {
        this.foldingCell = foldingCell;
        this.hiddenView = hiddenView;
        this.visibleView = visibleView;
        this.detailsContainer = detailsContainer;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.hiddenView.setVisibility(View.GONE);
        this.visibleView.setVisibility(View.VISIBLE);
        this.detailsContainer.setVisibility(View.GONE);
        // The container is removed from the cell's children as well as being hidden.
        this.foldingCell.removeView(this.detailsContainer);
        FoldingCell cell = this.foldingCell;
        cell.b = false;
        cell.a_5 = false;
        WeakHashMap viewRegistry = ViewCompatState.registry;
        cell.setHasTransientState(false);
    }
}
