/*
 * Opens WebActivity with a URL and title passed as intent extras, checks that it shows the title
 * and loads the URL, then builds a two-page history by hand to check that back goes back within
 * the page first and finishes only at the first entry.
 */
package com.telnovan.huangmei.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    @Test
    public void showsThePageWithItsTitleAndBackGoesBackInThePageFirst() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, new Intent()
                .putExtra("web_url", "http://news.example/1").putExtra("web_title", "新闻")).setup().get();
        assertEquals("新闻", activity.getTitle().toString());
        assertEquals("http://news.example/1", shadowOf(activity.webView).getLastLoadedUrl());

        // The page loads, then a link in it is followed.
        shadowOf(activity.webView).pushEntryToHistory("http://news.example/1");
        // With the second entry current, the WebView can go back, so the first back press must not
        // leave the screen.
        shadowOf(activity.webView).pushEntryToHistory("http://news.example/2");
        activity.onBackPressed();
        assertEquals("http://news.example/1", activity.webView.getUrl());
        assertFalse(activity.isFinishing());
        // At the first entry there is no history left, so back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
