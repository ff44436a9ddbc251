/*
 * Resolves the app's picture and audio folders, maps content URIs to file paths, and uploads a
 * file over HTTP. The folder helpers fall back to internal storage when external storage is
 * unavailable and create the folder on first use. uploadFile works on its own thread and reports
 * back on the main looper.
 */
package com.telnovan.huangmei.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.telnovan.huangmei.framework.BaseApplication;

import java.io.File;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Where the app keeps its files. */
public class FileUtils {
    /**
     * The path of a saved picture: the app's Pictures folder on external storage (its files
     * folder when there is none), created if missing.
     */
    public static String getImagePath(String name) {
        File dir = BaseApplication.instance.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir gives null when shared storage is unavailable, hence the internal
        // images folder.
        if (dir == null) dir = new File(BaseApplication.instance.getFilesDir(), "images");
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, name).getAbsolutePath();
    }

    /** The folder of downloaded audio: the app's Music folder on external storage (its files folder when there is none). */
    public static File getAudioDir() {
        File dir = BaseApplication.instance.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        if (dir == null) dir = new File(BaseApplication.instance.getFilesDir(), "audio");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /**
     * The file itself may not exist; only the folder is created.
     */
    public static String getAudioFilePath(String name) {
        return new File(getAudioDir(), name).getAbsolutePath();
    }

    /** The file path of a content: uri (the media store's data column), or null. */
    public static String getPath(Context context, Uri uri) {
        // try-with-resources closes the cursor. A null cursor or no rows gives null, and only the
        // first row's value is used.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * Uploads the file at uri under prefix/ to the upload service (-Dhuangmei.upload.baseUrl, default
     * http://localhost:8083/) and hands its URL to the listener on the main thread.
     */
    public static void uploadFile(final Context context, final Uri uri, final String prefix, final FileUploadListener listener) {
        // Bound to the main looper, so the listener runs on the main thread whichever thread
        // called.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String url = null;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                byte[] bytes = new byte[in.available()];
                int read = 0;
                while (read < bytes.length) read += in.read(bytes, read, bytes.length - read);
                Request request = new Request.Builder()
                        .url(System.getProperty("huangmei.upload.baseUrl", "http://localhost:8083/") + "upload?key=" + prefix + "/" + System.currentTimeMillis() + "_" + uri.getLastPathSegment())
                        .post(RequestBody.create(bytes, MediaType.parse("application/octet-stream"))).build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    // A non-2xx answer leaves url null. The body must be JSON with a url string,
                    // or the exception path also gives null.
                    if (response.isSuccessful()) url = new org.json.JSONObject(response.body().string()).getString("url");
                }
            } catch (Exception e) {
                // Any failure, from opening the stream to parsing the answer, ends as onFailure.
                url = null;
            }
            final String done = url;
            main.post(() -> {
                if (done != null) listener.onSuccess(done);
                else listener.onFailure();
            });
        }).start();
    }
}
