/*
 * Runs the WeChat sign-in answer screen, WXEntryActivity, against a local HTTP service. Before
 * each test, WeChatSignInServer starts with a single code that trades for a token and an openid,
 * and the huangmei.wx.baseUrl system property points the app at it. The screen is then fed
 * SendAuth responses as the WeChat app would deliver them. A cancel or an unknown code must finish
 * the screen without signing in, while the known code must create and sign in a Bmob user.
 */
package com.telnovan.huangmei.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import cn.bmob.v3.BmobStore;
import cn.bmob.v3.BmobUser;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.mvvm.user.LoginActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import localservice.WeChatSignInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private File store;

    /**
     * codes.json lists the only code the service accepts, c1, with the token t1 and the openid o1
     * it answers. Port 0 lets the system pick a free port, which is then read back for the base
     * url.
     */
    @Before
    public void startService() throws Exception {
        store = folder.newFolder("store");
        BmobStore.setDirectory(store);
        File codes = folder.newFile("codes.json");
        Files.write(codes.toPath(), "[{\"code\":\"c1\",\"access_token\":\"t1\",\"expires_in\":7200,\"openid\":\"o1\"}]"
                .getBytes(StandardCharsets.UTF_8));
        server = WeChatSignInServer.start(0, codes);
        System.setProperty("huangmei.wx.baseUrl", "http://localhost:" + server.getAddress().getPort());
    }

    /**
     * The server, the system property, the store and LoginActivity.wxLoginSucceeded all outlive a
     * test, so each one is reset here.
     */
    @After
    public void stop() {
        server.stop(0);
        System.clearProperty("huangmei.wx.baseUrl");
        BmobStore.setDirectory(null);
        LoginActivity.wxLoginSucceeded = false;
    }

    /** WeChat's answer to the sign-in request, as its app hands it to the entry screen. */
    private static WXEntryActivity answer(String code, int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // SendAuth's own toBundle writes the response, and the extras added beside it imitate the
        // envelope a real answer arrives with.
        resp.toBundle(bundle);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", "").putExtra("_mmessage_sdkVersion", 0)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a("", 0, "com.tencent.mm"));
        WXEntryActivity screen = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // The loop waits up to 200 rounds of 20 ms, about 4 seconds, for the screen to finish,
        // idling the main looper each round.
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // a failure finishes the screen from the network thread after posting its toast
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void theServiceCodeSignsInAndACancelOrAnUnknownCodeIsRefused() {
        // A cancel finishes the screen even with a valid code and leaves the login flag false.
        assertTrue(answer("c1", BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        assertFalse(LoginActivity.wxLoginSucceeded);

        // "forged" is not in codes.json, so the service refuses it: the failure toast shows and no
        // current user is set.
        WXEntryActivity refused = answer("forged", 0);
        assertTrue(refused.isFinishing());
        assertEquals("登录失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(BmobUser.getCurrentUser(User.class));
        assertFalse(LoginActivity.wxLoginSucceeded);

        // Only the valid code with no error signs a user in. Its row in _User.json carries the
        // openid o1, and its username starts with "weixin_".
        WXEntryActivity signedIn = answer("c1", 0);
        assertTrue(signedIn.isFinishing());
        assertTrue(LoginActivity.wxLoginSucceeded);
        User user = BmobUser.getCurrentUser(User.class);
        assertTrue(new String(readUsers(), StandardCharsets.UTF_8).contains("\"o1\""));
        assertTrue(user.getUsername().startsWith("weixin_"));
    }

    /**
     * Reads the store's whole user table, turning an IOException into a test failure.
     */
    private byte[] readUsers() {
        try {
            return Files.readAllBytes(new File(store, "_User.json").toPath());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
