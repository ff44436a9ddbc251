/*
 * Tests the fan performance form. The flow covers AfFansFormActivity filled through its views, its
 * submit button, the sign-in panel it shows to signed-out users, and FansFormHomeActivity, which
 * lists saved forms. Every test points BmobStore at a fresh temporary folder, so saved forms land
 * in AfFansForm.json there and the home screen reads them back. defaultStore logs out and resets
 * the directory so no signed-in user or store reaches the next test. Failures are produced by
 * creating a directory named AfFansForm.json where the table file would go.
 */
package com.telnovan.huangmei.mvvm.af.fansForm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobStore;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.telnovan.huangmei.TestUsers;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.User;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AfFansFormActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void defaultStore() {
        BmobUser.logOut();
        BmobStore.setDirectory(null);
    }

    /**
     * Replaces the whole text of the EditText with that id. filledForm relies on this for each
     * required text field.
     */
    private static void type(AfFansFormActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** A new form with every field the user has to give filled in. */
    private static AfFansFormActivity filledForm() {
        AfFansFormActivity form = Robolectric.buildActivity(AfFansFormActivity.class).setup().get();
        ((CheckBox) form.findViewById(R.id.cb_type_outdoor)).setChecked(true);
        type(form, R.id.et_show_name, "打猪草");
        type(form, R.id.et_show_duration, "10分钟");
        type(form, R.id.et_performer_name, "张三 男");
        type(form, R.id.et_address, "安庆");
        type(form, R.id.et_show_contact, "张三");
        // The phone typed here is the same number signUp registers, so forms and users in these
        // tests share one contact number.
        type(form, R.id.et_show_phone, "13800000000");
        ((CheckBox) form.findViewById(R.id.cb_special)).setChecked(true);
        return form;
    }

    @Test
    public void signedOutTheFormSavesNothingUntilTheUserSignsUpInItsPanel() throws Exception {
        File store = folder.newFolder("store");
        BmobStore.setDirectory(store);
        // Logs out explicitly, not relying on another test's teardown, so the submit below always
        // meets a signed-out user.
        BmobUser.logOut();
        AfFansFormActivity form = filledForm();
        form.findViewById(R.id.btn_submit_fans_form).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is the sign-in panel the submit opened. Its views are reached through
        // the dialog, not the activity.
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        // While the panel is open no table file exists, which proves the submit was held back
        // rather than saved.
        assertFalse(new File(store, "AfFansForm.json").exists());

        ((EditText) panel.findViewById(R.id.et_authorize_code)).setText("secret1");
        // Entering a code and tapping the panel's button signs the user in and then completes the
        // held submit. The file then exists and holds the show name and the "android" value the
        // saved form records.
        panel.findViewById(R.id.btn_register_or_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String saved = new String(Files.readAllBytes(new File(store, "AfFansForm.json").toPath()), StandardCharsets.UTF_8);
        assertTrue(saved.contains("打猪草"));
        assertTrue(saved.contains("android"));

        FansFormHomeActivity home = Robolectric.buildActivity(FansFormHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The new form shows on the home screen, which reads the same store folder.
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.rv_fan_forms)).getAdapter().getItemCount());
    }

    private static User signUp() {
        return TestUsers.signUp("13800000000", "secret1");
    }

    /**
     * Builds an unsaved form with the same values filledForm types, with performer type 1, for the
     * update and delete paths.
     */
    private static AfFansForm sample(User user) {
        AfFansForm form = new AfFansForm();
        form.setUser(user);
        form.setPerformerType(1);
        form.setShowName("打猪草");
        form.setDuration("10分钟");
        form.setPerformerName("张三 男");
        form.setAddress("安庆");
        form.setContact("张三");
        form.setPhone("13800000000");
        return form;
    }

    @Test
    public void aSaveOrUpdateTheServerFailsIsToldToTheUser() throws Exception {
        File store = folder.newFolder("store");
        BmobStore.setDirectory(store);
        AfFansForm edited = sample(signUp());
        edited.setObjectId("f1");
        // The directory occupies the table's path, so both the create from filledForm and the
        // update of f1 fail. Each path must show its own error toast.
        assertTrue(new File(store, "AfFansForm.json").mkdir());

        AfFansFormActivity form = filledForm();
        form.findViewById(R.id.btn_submit_fans_form).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("提交失败请稍后重试", ShadowToast.getTextOfLatestToast());

        // Passing a form with objectId f1 under fans_form makes the screen update rather than
        // create. That is why its failure text differs from the create path.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), AfFansFormActivity.class).putExtra("fans_form", edited);
        AfFansFormActivity editing = Robolectric.buildActivity(AfFansFormActivity.class, edit).setup().get();
        ((CheckBox) editing.findViewById(R.id.cb_special)).setChecked(true);
        editing.findViewById(R.id.btn_submit_fans_form).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("修改失败请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReloadFindingNoFormsClearsTheFormsShownBefore() throws Exception {
        BmobStore.setDirectory(folder.newFolder("store"));
        AfFansForm saved = sample(signUp());
        // The listener ignores the result. The single listed form asserted below shows the save
        // went through.
        saved.save(new SaveListener<String>() {
            @Override
            public void done(String id, BmobException e) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The controller is kept so the test can later drive the home screen's lifecycle.
        ActivityController<FansFormHomeActivity> home = Robolectric.buildActivity(FansFormHomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = home.get().findViewById(R.id.rv_fan_forms);
        assertEquals(1, list.getAdapter().getItemCount());

        saved.delete(new UpdateListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        // Pausing and resuming makes the home screen reload. With the only form deleted, the
        // reload finds none, and the list must drop the item it showed rather than keep it.
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
