/*
 * Robolectric test that starts the artist screen over a local JSON store. It checks that the
 * screen shows the artist's description, lists only that artist's operas, and opens the image wall
 * from the second tab. BmobStore.setDirectory points the data layer at a temporary folder before
 * the activity is built. The @After method sets it back to null so later tests don't read this
 * folder.
 */
package com.telnovan.huangmei.mvvm.artist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.bmob.v3.BmobStore;

import com.couplower.yu.R;
import com.google.android.material.tabs.TabLayout;
import com.telnovan.huangmei.ui.ImageWallActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArtistActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void reset() {
        BmobStore.setDirectory(null);
    }

    @Test
    public void showsTheTappedArtistWithTheirOperasAndOpensTheirPictures() throws Exception {
        File store = folder.newFolder("store");
        // There are two operas by different artists and only o1 matches the artist passed in, so a
        // list of exactly one shows the screen filters by artist name.
        Files.write(new File(store, "Opera.json").toPath(), ("[{\"objectId\":\"o1\",\"title\":\"打猪草\",\"artist\":\"严凤英\"},"
                + "{\"objectId\":\"o2\",\"title\":\"离家\",\"artist\":\"马兰\"}]").getBytes(StandardCharsets.UTF_8));
        BmobStore.setDirectory(store);
        Artist artist = new Artist("严凤英");
        artist.desc = "黄梅戏表演艺术家";
        // as ArtistItemClickListener.openArtist starts it from the artist list
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArtistActivity.class).putExtra("artist", artist);

        ArtistActivity activity = Robolectric.buildActivity(ArtistActivity.class, intent).setup().get();
        // Draining the main looper lets the store query deliver its rows before the assertions
        // read operas.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("黄梅戏表演艺术家", ((TextView) activity.findViewById(R.id.tv_artist_desc)).getText().toString());
        assertEquals(1, activity.operas.size());
        assertEquals("o1", activity.operas.get(0).getObjectId());

        TabLayout tabs = activity.findViewById(R.id.tab_artist);
        tabs.getTabAt(1).select();
        // Selecting tab 1 starts ImageWallActivity with the artist's name as a plain string extra,
        // not the Artist object.
        Intent pictures = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageWallActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals("严凤英", pictures.getStringExtra("artist"));
        // After the pictures screen is launched, the tab bar is expected to be back on DEFAULT_TAB
        // rather than left on the pictures tab.
        assertEquals(ArtistActivity.DEFAULT_TAB, tabs.getSelectedTabPosition());
    }
}
