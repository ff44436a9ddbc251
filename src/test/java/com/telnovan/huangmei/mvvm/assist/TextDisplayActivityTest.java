/*
 * Robolectric test that starts the text screen with a text_content extra and checks both the shown
 * text and what the copy button puts on the clipboard.
 */
package com.telnovan.huangmei.mvvm.assist;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.couplower.yu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextDisplayActivityTest {
    @Test
    public void showsTheTextWithItsLineBreaksAndCopiesIt() {
        TextDisplayActivity activity = Robolectric.buildActivity(TextDisplayActivity.class,
                new Intent().putExtra("text_content", "天仙配\\n路遇")).setup().get();
        assertEquals("天仙配\n路遇", ((TextView) activity.findViewById(R.id.tv_lable)).getText().toString());
        activity.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("天仙配\n路遇", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
