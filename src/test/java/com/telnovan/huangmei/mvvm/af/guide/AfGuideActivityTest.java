/*
 * Checks that AfGuideActivity shows four pages in its ViewPager, and that its map and weather menu
 * items start MapActivity and WeatherActivity. onOptionsItemSelected is called directly with
 * RoboMenuItem instances, so no menu has to be inflated or clicked.
 */
package com.telnovan.huangmei.mvvm.af.guide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.map.MapActivity;
import com.telnovan.huangmei.mvvm.weather.WeatherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class AfGuideActivityTest {
    @Test
    public void showsTheFourGuidePagesAndItsMenuOpensTheMapAndTheWeather() {
        AfGuideActivity activity = Robolectric.buildActivity(AfGuideActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.container)).getAdapter().getCount());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_map));
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // The map intent must carry five parcelable points under point_string. This is the only
        // data the guide passes to the map.
        assertEquals(5, map.getParcelableArrayListExtra("point_string").size());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_weather));
        // Each selection starts exactly one activity, so the next started intent after the weather
        // item is the weather screen.
        assertEquals(WeatherActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
