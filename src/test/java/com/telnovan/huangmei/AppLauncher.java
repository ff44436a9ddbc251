package com.telnovan.huangmei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): Robolectric is the app's host. It launches the manifest's launcher
 * activity as Android does (or -Dlaunch.activity with -Dlaunch.extras="key=value;key=value"), lets the
 * main looper and its clock run, follows each activity a screen starts, and for each screen prints its
 * visible texts and writes target/screens/NN-Name.png. -Dlaunch.tap="id_name,text:Shown text,..." taps
 * those views (for a text, its nearest clickable parent), in order, on the screens where they show, as a
 * user would; a screen that stays after a tap is shown again a second later. -Dlaunch.cache=/folder puts
 * that folder's files into the app's cache folder first, as they would be put there on a device;
 * -Dlaunch.music=/folder does the same for the app's Music folder (downloaded audio), -Dlaunch.pictures=/folder
 * for the device's Pictures folder (the photos a picker offers).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    private int shots;

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String cache = System.getProperty("launch.cache", "");
        if (!cache.isEmpty()) {
            copy(new File(cache), app.getCacheDir());
        }
        String music = System.getProperty("launch.music", "");
        if (!music.isEmpty()) {
            copy(new File(music), app.getExternalFilesDir(android.os.Environment.DIRECTORY_MUSIC));
        }
        String pictures = System.getProperty("launch.pictures", "");
        if (!pictures.isEmpty()) {
            File dir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            copy(new File(pictures), dir);
        }
        String name = System.getProperty("launch.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent().setClassName(app, name);
            for (String pair : System.getProperty("launch.extras", "").split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    putExtra(intent, pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        List<String> taps = new ArrayList<>();
        for (String tap : System.getProperty("launch.tap", "").split(",")) {
            if (!tap.trim().isEmpty()) {
                taps.add(tap.trim());
            }
        }
        new File("target/screens").mkdirs();
        Activity current = start(intent);
        Dialog shownDialog = null;
        int shownAfterTap = -1;
        for (int step = 0; step < 200 && current != null; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20); // lets real threads (HTTP, file work) post their answers
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                System.out.println("   (asks the system: " + next.getAction() + ", not answered)");
                next = null;
            }
            if (next != null) {
                current = start(next);
                shownAfterTap = -1;
                continue;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog != shownDialog) {
                shownDialog = dialog;
                show("Dialog", dialog.getWindow().getDecorView());
            }
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                    : current.getWindow().getDecorView();
            if (step == shownAfterTap) {
                show(current.getClass().getSimpleName(), root);
            }
            if (!taps.isEmpty()) {
                View target;
                if (taps.get(0).startsWith("text:")) {
                    target = clickableWithText(root, taps.get(0).substring(5));
                } else {
                    int id = app.getResources().getIdentifier(taps.get(0), "id", app.getPackageName());
                    target = id == 0 ? null : root.findViewById(id);
                }
                if (target != null && target.isShown()) {
                    System.out.println("-- tap " + taps.remove(0));
                    target.performClick();
                    step = 0;
                    shownAfterTap = 4;
                }
            }
            if (current.isFinishing() && shadowOf(app).peekNextStartedActivity() == null) {
                System.out.println("-- " + current.getClass().getSimpleName() + " finished");
                current = null;
            }
        }
    }

    private static void copy(File from, File to) throws Exception {
        for (File file : from.listFiles()) {
            File target = new File(to, file.getName());
            if (file.isDirectory()) {
                target.mkdirs();
                copy(file, target);
            } else {
                java.nio.file.Files.copy(file.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Extras are strings, or typed as int:5, long:5, bool:true, list:a,b (a string ArrayList). */
    private static void putExtra(Intent intent, String key, String value) {
        if (value.startsWith("int:")) {
            intent.putExtra(key, Integer.parseInt(value.substring(4)));
        } else if (value.startsWith("long:")) {
            intent.putExtra(key, Long.parseLong(value.substring(5)));
        } else if (value.startsWith("bool:")) {
            intent.putExtra(key, Boolean.parseBoolean(value.substring(5)));
        } else if (value.startsWith("list:")) {
            intent.putStringArrayListExtra(key, new ArrayList<>(java.util.Arrays.asList(value.substring(5).split(","))));
        } else {
            intent.putExtra(key, value);
        }
    }

    /** The shown view whose text is this one, or, where it isn't clickable, its nearest clickable parent. */
    private static View clickableWithText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target.isClickable() ? target : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View target = clickableWithText(group.getChildAt(i), text);
                if (target != null) {
                    return target;
                }
            }
        }
        return null;
    }

    private Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = controller.get();
        show(cls.getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    private void show(String title, View root) throws Exception {
        System.out.println("== " + title + " ==");
        printTexts(root);
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File(String.format("target/screens/%02d-%s.png", ++shots, title));
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("   (" + out.getPath() + ")");
        }
    }

    private void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("   " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
