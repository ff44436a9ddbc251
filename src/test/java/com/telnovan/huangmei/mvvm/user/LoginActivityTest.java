/*
 * Follows a like on an image through sign-in. When no one is signed in, DisplayImageActivity's
 * LikeButton starts LoginActivity instead of liking. After logging in and resuming the image
 * screen, the same button counts the like. State lives in a temporary Bmob store holding one HmPic
 * row and a user created by TestUsers.signUp. The test checks that the row's sort rises from 5 to
 * 6 and that the row records the user's objectId.
 */
package com.telnovan.huangmei.mvvm.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.bmob.v3.BmobStore;

import com.couplower.yu.R;
import com.like.LikeButton;
import com.telnovan.huangmei.TestUsers;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.ui.DisplayImageActivity;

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
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void defaultStore() {
        BmobStore.setDirectory(null);
    }

    /**
     * Runs the queued main-thread work, where the store and login callbacks are delivered.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLikeOpensSignInAndCountsOnceSignedIn() throws Exception {
        File store = folder.newFolder("store");
        BmobStore.setDirectory(store);
        Files.write(new File(store, "HmPic.json").toPath(), ("[{\"objectId\":\"p1\",\"url\":\"file:///nowhere/p.jpg\","
                + "\"description\":\"剧照\",\"sort\":5,\"isDeleted\":false}]").getBytes(StandardCharsets.UTF_8));
        User fan = TestUsers.signUp("fan", "secret");
        idle();
        // Logging out after sign-up makes the first click meet a signed-out state.
        cn.bmob.v3.BmobUser.logOut();
        HmPic pic = new HmPic();
        pic.setObjectId("p1");
        // The extra mirrors row p1 with sort 5, so one like should write 6.
        pic.sort = 5;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayImageActivity.class)
                .putExtra("big_image", pic).putExtra("big_image_url", "file:///nowhere/p.jpg")
                .putExtra("big_image_description", "剧照");
        ActivityController<DisplayImageActivity> controller = Robolectric.buildActivity(DisplayImageActivity.class, intent).setup();
        LikeButton like = controller.get().findViewById(R.id.lb_image);

        like.performClick();
        idle();
        // A signed-out click must not toggle the button; it only leads to the login screen.
        assertFalse(like.isLiked());
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());

        // The login screen is built from the recorded Intent, so it gets whatever extras the image
        // screen passed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("fan");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        idle();
        // The screen finishing after the click is the sign of a successful login.
        assertTrue(login.isFinishing());

        // Pausing and resuming lets the image screen see the new sign-in before the second click.
        controller.pause().resume();
        idle();
        like.performClick();
        idle();
        assertTrue(like.isLiked());
        String row = new String(Files.readAllBytes(new File(store, "HmPic.json").toPath()), StandardCharsets.UTF_8);
        // The file is read back directly, and spaces are removed so the match does not depend on
        // how the JSON is formatted.
        assertTrue(row, row.replace(" ", "").contains("\"sort\":6"));
        assertTrue(row, row.contains(fan.getObjectId()));
    }
}
