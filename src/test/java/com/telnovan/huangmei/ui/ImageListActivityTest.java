/*
 * Opens the image list screen with three file URLs in the image_list extra. It checks that they
 * appear in a two-column grid and that a tap opens the display screen with that URL.
 */
package com.telnovan.huangmei.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.couplower.yu.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageListActivityTest {
    @Test
    public void showsTheGivenImagesInTwoColumnsAndOpensATappedOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageListActivity.class)
                .putExtra("image_list", new ArrayList<>(Arrays.asList("file:///tmp/a.png", "file:///tmp/b.png", "file:///tmp/c.png")));
        ImageListActivity activity = Robolectric.buildActivity(ImageListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_images);
        // The list is measured and laid out by hand at 720 by 2000 so its children have positions
        // to compare.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        assertEquals(3, list.getAdapter().getItemCount());
        // two columns: the third picture starts the second row
        assertEquals(list.getChildAt(0).getLeft(), list.getChildAt(2).getLeft());

        // Position 1 is the second URL in the extra, so the display intent must carry b.png.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent display = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DisplayImageActivity.class.getName(), display.getComponent().getClassName());
        assertEquals("file:///tmp/b.png", display.getStringExtra("big_image_url"));
    }
}
