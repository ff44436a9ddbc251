/*
 * Exercises the full-size picture screen from the ways it is opened: a tap on the home wall, a
 * stored picture with like and share, a face-merge result, and a face-off result. Picture rows
 * live in a temporary store folder that each test points the store at and that is reset
 * afterwards. The stored and likers helpers read rows back through the store's query API. Each
 * helper idles the main looper so its callback fills the result before it returns.
 */
package com.telnovan.huangmei.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobStore;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.SaveListener;

import com.couplower.yu.R;
import com.like.LikeButton;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.telnovan.huangmei.TestUsers;
import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.mvvm.facemerge.FaceMergeResultData;
import com.telnovan.huangmei.mvvm.faceoff.FaceOffViewModel;
import com.telnovan.huangmei.utils.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import unnamed.TabPagerAdapter;

@RunWith(RobolectricTestRunner.class)
public class DisplayImageActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Temporary store folder, kept so tests can write seed rows and picture files into it.
     */
    private File store;

    @Before
    public void useStore() throws Exception {
        store = folder.newFolder("store");
        BmobStore.setDirectory(store);
    }

    @After
    public void defaultStore() {
        BmobStore.setDirectory(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aWallTapOpensThePictureShowingItsDescription() throws Exception {
        // The URL points into the store folder, but the file is never written; the test checks
        // only extras and text.
        String url = new File(store, "p1.jpg").toURI().toString();
        Files.write(new File(store, "HmPic.json").toPath(), ("[{\"objectId\":\"p1\",\"url\":\"" + url
                + "\",\"width\":400,\"height\":600,\"sort\":0,\"isDeleted\":false,"
                + "\"description\":\"《天仙配》七仙女\",\"createdAt\":\"2024-01-01 10:00:00\"}]")
                .getBytes(StandardCharsets.UTF_8));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // Index 1 of the pager adapter's fragments is the picture wall tab.
        WallTabFragment wall = (WallTabFragment) ((TabPagerAdapter) home.getViewPager().getAdapter()).fragments.get(1);
        // The wall's list is measured and laid out by hand at 720 by 2000 so that position 0 has a
        // view to click; without a layout, findViewByPosition has nothing to return.
        wall.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        wall.recyclerView.layout(0, 0, 720, 2000);

        wall.recyclerView.getLayoutManager().findViewByPosition(0).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(DisplayImageActivity.class.getName(), started.getComponent().getClassName());
        // The tapped row travels as a serializable big_image extra, and its URL goes separately as
        // big_image_url.
        assertEquals("p1", ((HmPic) started.getSerializableExtra("big_image")).getObjectId());
        assertEquals(url, started.getStringExtra("big_image_url"));

        DisplayImageActivity screen = Robolectric.buildActivity(DisplayImageActivity.class, started).setup().get();
        TextView description = screen.findViewById(R.id.tv_description);
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals("《天仙配》七仙女", description.getText().toString());
        // A stored picture keeps its like button visible, unlike the merge result further down.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lb_image).getVisibility());
    }

    @Test
    public void aLikeAsksToSignInWithoutAUserAndLinksTheSignedInUser() {
        HmPic pic = new HmPic();
        pic.url = "file:///nowhere/p.jpg";
        pic.description = "剧照";
        pic.sort = 5;
        // Saving gives the picture an objectId, which the like relation and later lookups need.
        // The callback is empty because the idle() below lets the save complete.
        pic.save(new SaveListener<String>() {
            @Override
            public void done(String id, BmobException e) {
            }
        });
        idle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayImageActivity.class)
                .putExtra("big_image", pic).putExtra("big_image_url", pic.url)
                .putExtra("big_image_description", pic.description);
        ActivityController<DisplayImageActivity> controller =
                Robolectric.buildActivity(DisplayImageActivity.class, intent).setup();
        LikeButton like = controller.get().findViewById(R.id.lb_image);

        // With nobody signed in, the click is refused. The button does not stay liked, the sign-in
        // toast appears, and neither sort nor the likes relation changes.
        like.performClick();
        idle();
        assertFalse(like.isLiked());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(5, stored(pic).sort);
        assertTrue(likers(pic).isEmpty());

        User user = TestUsers.signUp("fan", "secret");
        idle();
        // The screen is paused and resumed after signing up, so it resumes with a signed-in user
        // before the second click.
        controller.pause().resume();
        idle();
        like.performClick();
        idle();
        assertTrue(like.isLiked());
        // A counted like raises sort from 5 to 6 and adds the user to the picture's likes
        // relation.
        assertEquals(6, stored(pic).sort);
        assertEquals(user.getObjectId(), likers(pic).get(0).getObjectId());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareSendsTheShownPictureToAWeChatFriend() throws Exception {
        installWeChat();
        File file = new File(store, "p.png");
        // A 40 by 30 PNG is written into the store so the share has a real file behind the file
        // URL.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        HmPic pic = new HmPic();
        pic.url = file.toURI().toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayImageActivity.class)
                .putExtra("big_image", pic).putExtra("big_image_url", pic.url).putExtra("big_image_description", "");
        DisplayImageActivity screen = Robolectric.buildActivity(DisplayImageActivity.class, intent).setup().get();

        screen.findViewById(R.id.tv_share).performClick();
        Intent sent = null;
        // Sharing completes asynchronously. The loop polls up to 100 times at 50 ms, about five
        // seconds, idling each time until an activity start shows up. If none does, sent stays
        // null and the next line throws.
        for (int i = 0; i < 100 && sent == null; i++) {
            Thread.sleep(50);
            idle();
            sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // Rebuilding the request from the extras checks that a chat-session image message was
        // packed into them.
        SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(req.message.mediaObject instanceof WXImageObject);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMergeResultHasNoLikeAndDownloadSavesIt() {
        // The merge result is handed over through a static holder rather than an extra; the
        // finally block clears it so other tests do not see it.
        FaceMergeResultData.Companion.setBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayImageActivity.class)
                    .putExtra("big_image_description", "天仙配");
            DisplayImageActivity screen = Robolectric.buildActivity(DisplayImageActivity.class, intent).setup().get();
            assertEquals(View.GONE, screen.findViewById(R.id.lb_image).getVisibility());

            TextView download = screen.findViewById(R.id.tv_download);
            download.performClick();
            // After the download, the button shows the set-desktop label, and imagePath names a
            // saved file that decodes to the bitmap's 40-pixel width.
            assertEquals("设置桌面", download.getText().toString());
            assertEquals(40, ImageUtils.loadBitmap(screen.imagePath).getWidth());
        } finally {
            FaceMergeResultData.clear();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewFaceOffResultIsNotTakenForTheOneSavedBefore() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayImageActivity.class)
                .putExtra("big_image_type", 1);
        try {
            FaceOffViewModel.resultBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            DisplayImageActivity first = Robolectric.buildActivity(DisplayImageActivity.class, intent).setup().get();
            first.findViewById(R.id.tv_download).performClick();

            // A different 50 by 20 result opened from the same intent must still offer the
            // download label, not the saved state left by the first screen.
            FaceOffViewModel.resultBitmap = Bitmap.createBitmap(50, 20, Bitmap.Config.ARGB_8888);
            DisplayImageActivity second = Robolectric.buildActivity(DisplayImageActivity.class, intent).setup().get();
            assertEquals("下载", ((TextView) second.findViewById(R.id.tv_download)).getText().toString());
        } finally {
            // Clears the static bitmap so later tests start without a face-off result.
            FaceOffViewModel.resultBitmap = null;
        }
    }

    /** Installs WeChat signed as its SDK checks. */
    static void installWeChat() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    private static HmPic stored(HmPic pic) {
        // The one-element array lets the anonymous callback hand back the row. If the callback has
        // not run by the end of idle(), null is returned.
        final HmPic[] row = new HmPic[1];
        new BmobQuery<HmPic>().getObject(pic.getObjectId(), new QueryListener<HmPic>() {
            @Override
            public void done(HmPic found, BmobException e) {
                row[0] = found;
            }
        });
        idle();
        return row[0];
    }

    private static List<User> likers(HmPic pic) {
        final List<User> users = new ArrayList<>();
        BmobQuery<User> query = new BmobQuery<User>();
        // Queries users through the picture's likes relation, using a pointer built from its
        // objectId.
        query.addWhereRelatedTo("likes", new BmobPointer(pic));
        query.findObjects(new FindListener<User>() {
            @Override
            public void done(List<User> list, BmobException e) {
                users.addAll(list);
            }
        });
        // The list is filled only inside the callback, so idling must come before the return.
        idle();
        return users;
    }
}
