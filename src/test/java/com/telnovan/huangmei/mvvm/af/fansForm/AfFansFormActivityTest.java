package com.telnovan.huangmei.mvvm.af.fansForm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobStore;
import cn.bmob.v3.BmobUser;

import com.telnovan.huangmei.R;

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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AfFansFormActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void defaultStore() {
        BmobUser.logOut();
        BmobStore.setDirectory(null);
    }

    private static void type(AfFansFormActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void signedOutTheFormSavesNothingUntilTheUserSignsUpInItsPanel() throws Exception {
        File store = folder.newFolder("store");
        BmobStore.setDirectory(store);
        BmobUser.logOut();
        AfFansFormActivity form = Robolectric.buildActivity(AfFansFormActivity.class).setup().get();
        ((CheckBox) form.findViewById(R.id.cb_type_outdoor)).setChecked(true);
        type(form, R.id.et_show_name, "打猪草");
        type(form, R.id.et_show_duration, "10分钟");
        type(form, R.id.et_performer_name, "张三 男");
        type(form, R.id.et_address, "安庆");
        type(form, R.id.et_show_contact, "张三");
        type(form, R.id.et_show_phone, "13800000000");
        ((CheckBox) form.findViewById(R.id.cb_special)).setChecked(true);

        form.findViewById(R.id.btn_submit_fans_form).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        assertFalse(new File(store, "AfFansForm.json").exists());

        ((EditText) panel.findViewById(R.id.et_authorize_code)).setText("secret1");
        panel.findViewById(R.id.btn_register_or_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String saved = new String(Files.readAllBytes(new File(store, "AfFansForm.json").toPath()), StandardCharsets.UTF_8);
        assertTrue(saved.contains("打猪草"));
        assertTrue(saved.contains("android"));

        FansFormHomeActivity home = Robolectric.buildActivity(FansFormHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.rv_fan_forms)).getAdapter().getItemCount());
    }
}
