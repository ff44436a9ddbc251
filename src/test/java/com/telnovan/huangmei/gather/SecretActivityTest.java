/*
 * Drives SecretActivity against a store kept in a temporary folder. A signed-up user submits a URL
 * before any page has been parsed and gets a toast with nothing saved. Head HTML is then passed to
 * getSource, the description box is ticked and the form is submitted again. The screen should
 * close and write one News row built from the page, the URL and the username.
 */
package com.telnovan.huangmei.gather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.bmob.v3.BmobStore;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnovan.huangmei.TestUsers;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecretActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void defaultStore() {
        BmobStore.setDirectory(null);
    }

    private static void idle() {
        // Sign-up callbacks and screen updates are posted to the main looper, so each step runs
        // this before asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aParsedPageIsSavedAsNewsOnlyWhenValid() throws Exception {
        File store = folder.newFolder("store");
        // Set before sign-up, so both the user and the news rows go into the temporary folder.
        BmobStore.setDirectory(store);
        TestUsers.signUp("editor", "secret");
        idle();
        SecretActivity screen = Robolectric.buildActivity(SecretActivity.class).setup().get();
        // Lets work the screen posts while starting finish before any input.
        idle();

        screen.mBinding.etPrimary.setText("https://news.example/a.html");
        // No page has been parsed yet, so the submission lacks a title and is refused.
        screen.doSubmit(screen.mBinding.btnAnalyse);
        idle();
        assertEquals("信息异常，请检查标题等信息", ShadowToast.getTextOfLatestToast());
        // A refused submission does not even create the file.
        assertFalse(new File(store, "News.json").exists());

        // Called directly with the same <head>…</head> shape that LocalWebView's script call
        // produces, so no page load is needed.
        screen.getSource("<head><title>黄梅戏进校园</title><meta name=\"description\" content=\"一场演出\">"
                + "<img src=\"https://news.example/a.jpg\"></head>");
        idle();
        assertEquals("黄梅戏进校园", screen.mBinding.tvUser.getText().toString());
        CheckBox box = (CheckBox) ((android.view.ViewGroup) screen.findViewById(com.couplower.yu.R.id.rl_desc)).getChildAt(0);
        assertEquals(View.VISIBLE, box.getVisibility());
        // Ticking the box shows the description; the saved abstract comes from the meta
        // description.
        box.performClick();
        idle();
        assertEquals(View.VISIBLE, screen.mBinding.tvDesc.getVisibility());
        screen.doSubmit(screen.mBinding.btnAnalyse);
        idle();

        // A valid submission closes the screen.
        assertTrue(screen.isFinishing());
        JsonArray rows = JsonParser.parseString(new String(Files.readAllBytes(new File(store, "News.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonArray();
        // Only the first row is checked; its source is the signed-in username.
        JsonObject news = rows.get(0).getAsJsonObject();
        assertEquals("黄梅戏进校园", news.get("title").getAsString());
        assertEquals("https://news.example/a.html", news.get("url").getAsString());
        assertEquals("https://news.example/a.jpg", news.get("img_url").getAsString());
        assertEquals("一场演出", news.get("abstract").getAsString());
        assertEquals("editor", news.get("source").getAsString());
    }
}
