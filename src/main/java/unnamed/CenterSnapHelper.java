/*
 * Snaps a RecyclerView so that the child whose midpoint lies nearest the middle of the padded
 * layout area becomes centered. findSnapView picks an axis helper from the e() and d() results,
 * and findCenterView measures each child's distance to that middle. calculateDistanceToView turns
 * the chosen view into a two-element offset, which snapToView passes to j0. calculateFlingDistance
 * converts a Scroller fling into a count of positions. Axis helpers are cached in verticalHelper
 * and horizontalHelper and rebuilt when the layout manager changes.
 */
package unnamed;

import android.view.View;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

public final class CenterSnapHelper extends SnapHelperBase
{

    /**
     * Must be set before snapToView does anything; while it is null, snapToView returns without
     * scrolling.
     */
    public RecyclerView recyclerView;
    /**
     * Used by calculateFlingDistance and has to be assigned before that method runs.
     */
    public Scroller scroller;
    public LayoutAxisHelper verticalHelper;
    public LayoutAxisHelper horizontalHelper;
    public final SnapScrollListener scrollListener = new SnapScrollListener(this);

    public CenterSnapHelper()
    {
    }

    public static View findCenterView(androidx.recyclerview.widget.e layoutmanager, AxisHelper helper)
    {
        // With no children there is nothing to snap to, so null is returned.
        int childCount = layoutmanager.v();
        if (childCount == 0)
        {
            return null;
        }
        int center = helper.getStartAfterPadding();
        // Middle of the padded area: start padding 10 and total space 200 give 110.
        center = helper.getTotalSpace() / 2 + center;
        View view = null;
        int closest = Integer.MAX_VALUE;
        for (int index = 0; index < childCount; index++)
        {
            View child = layoutmanager.u(index);
            int childStart = helper.getDecoratedStart(child);
            int halfSize = helper.getDecoratedMeasurement(child) / 2;
            // Example with a middle of 110: a child starting at 50 with size 80 has midpoint 90
            // and distance 20. It beats a child at 140 with size 60, whose midpoint is 170 and
            // distance 60. Strict < keeps the earlier child on a tie.
            int distance = Math.abs((childStart + halfSize) - center);
            if (distance < closest)
            {
                view = child;
                closest = distance;
            }
        }

        return view;
    }

    public final int[] calculateDistanceToView(androidx.recyclerview.widget.e layoutmanager, View view)
    {
        int ai[] = new int[2];
        // A slot stays 0 for an axis whose check fails, so a single-axis list gets an offset in
        // only one slot.
        if (layoutmanager.d())
        {
            AxisHelper iu1 = getVerticalHelper(layoutmanager);
            int i = iu1.getDecoratedStart(view);
            int j = iu1.getDecoratedMeasurement(view) / 2;
            // Signed offset of the view's midpoint from the area's middle: midpoint 170 against
            // middle 110 gives 60, positive when the view lies past the middle.
            j = (i + j) - (iu1.getStartAfterPadding() + iu1.getTotalSpace() / 2);
            ai[0] = j;
        } else
        {
            ai[0] = 0;
        }
        if (layoutmanager.e())
        {
            AxisHelper iu2 = getHorizontalHelper(layoutmanager);
            int k = iu2.getDecoratedStart(view);
            int l = iu2.getDecoratedMeasurement(view) / 2;
            l = (k + l) - (iu2.getStartAfterPadding() + iu2.getTotalSpace() / 2);
            ai[1] = l;
        } else
        {
            ai[1] = 0;
        }
        return ai;
    }

    public final int calculateFlingDistance(androidx.recyclerview.widget.e layoutmanager, AxisHelper helper, int velocityX, int velocityY)
    {
        // Flings from the origin with unbounded limits, so getFinalX and getFinalY give the
        // predicted travel in each direction.
        scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        int ai[] = new int[2];
        ai[0] = scroller.getFinalX();
        ai[1] = scroller.getFinalY();
        int childCount = layoutmanager.v();
        // Average pixel length of one adapter position among the attached children.
        float perPosition = 1.0F;
        if (childCount != 0)
        {
            View firstView = null;
            View lastView = null;
            int maxPosition = Integer.MIN_VALUE;
            int minPosition = Integer.MAX_VALUE;
            for (int l = 0; l < childCount; l++)
            {
                View view = layoutmanager.u(l);
                int position = androidx.recyclerview.widget.e.K(view);
                // Views whose K value is -1 are skipped; the first and last views are the ones
                // with the lowest and highest values.
                if (position != -1)
                {
                    if (position < minPosition)
                    {
                        firstView = view;
                        minPosition = position;
                    }
                    if (position > maxPosition)
                    {
                        lastView = view;
                        maxPosition = position;
                    }
                }
            }
            if (firstView != null && lastView != null)
            {
                int start = Math.min(helper.getDecoratedStart(firstView), helper.getDecoratedStart(lastView));
                int span = Math.max(helper.getDecoratedEnd(firstView), helper.getDecoratedEnd(lastView)) - start;
                if (span != 0)
                {
                    // Example: positions 3 to 6 spanning 0 to 400 px give 400 / 4 = 100 px per
                    // position. With no usable views or a zero span, the average stays 1, so the
                    // result is in raw pixels.
                    perPosition = span * 1.0F / (maxPosition - minPosition + 1);
                }
            }
        }
        // A non-positive average yields no movement.
        if (perPosition <= 0.0F)
        {
            return 0;
        }
        int distance;
        // The axis with the larger magnitude wins; on a tie the Y value is used.
        if (Math.abs(ai[0]) > Math.abs(ai[1]))
        {
            distance = ai[0];
        } else
        {
            distance = ai[1];
        }
        // Continuing the example, a final X of 350 gives round(3.5) = 4 positions; the sign
        // follows the fling direction.
        return Math.round(distance / perPosition);
    }

    public final View findSnapView(androidx.recyclerview.widget.e layoutmanager)
    {
        // e() is checked before d(), so when both pass the horizontal helper decides.
        if (layoutmanager.e())
        {
            return findCenterView(layoutmanager, getHorizontalHelper(layoutmanager));
        }
        if (layoutmanager.d())
        {
            return findCenterView(layoutmanager, getVerticalHelper(layoutmanager));
        } else
        {
            return null;
        }
    }

    public final AxisHelper getVerticalHelper(androidx.recyclerview.widget.e layoutmanager)
    {
        LayoutAxisHelper helper = verticalHelper;
        // The cached helper is reused only for the same layout manager instance; any other
        // instance replaces the cache.
        if (helper != null && helper.layoutManager == layoutmanager)
        {
            return helper;
        }
        return verticalHelper = new LayoutAxisHelper(layoutmanager, 0);
    }

    public final AxisHelper getHorizontalHelper(androidx.recyclerview.widget.e layoutmanager)
    {
        LayoutAxisHelper helper = horizontalHelper;
        if (helper != null && helper.layoutManager == layoutmanager)
        {
            return helper;
        }
        return horizontalHelper = new LayoutAxisHelper(layoutmanager, 1);
    }

    // Scrolls the list so that the view nearest the center becomes centered.
    public final void snapToView()
    {
        RecyclerView recyclerview = recyclerView;
        if (recyclerview != null)
        {
            androidx.recyclerview.widget.e layoutmanager = recyclerview.getLayoutManager();
            if (layoutmanager != null)
            {
                View view = findSnapView(layoutmanager);
                if (view != null)
                {
                    int[] distance = calculateDistanceToView(layoutmanager, view);
                    int i = distance[0];
                    // Skips the scroll when the view is already centered on both axes.
                    if (i != 0 || distance[1] != 0)
                    {
                        recyclerView.j0(i, distance[1], false);
                    }
                }
            }
        }
    }
}
