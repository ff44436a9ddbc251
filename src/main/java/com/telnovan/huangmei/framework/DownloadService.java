/*
 * Runs queued downloads one by one on a single background thread, in arrival order. startDownload
 * sends the URL and path as extras, and onStartCommand counts the job in pending and queues it.
 * The worker streams the body into path plus ".part" and broadcasts each new percentage. It then
 * renames the file into place, sends 100 or -1 and decrements pending. The service stops itself
 * when pending reaches 0.
 */
package com.telnovan.huangmei.framework;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL to a file, one at a time, and reports by the local broadcast
 * "hmm_download_progress": "download_url" and "download_progress" (-1 failed, 100 done, else the
 * percentage so far). The file appears at its path only once complete.
 */
public class DownloadService extends Service {
    public static final String ACTION_PROGRESS = "hmm_download_progress";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Counts jobs queued or running. It is guarded by this, because onStartCommand runs on the
     * main thread and finished runs on the worker.
     */
    private int pending;

    public static void startDownload(Context context, String url, String path) {
        context.startService(new Intent(context, DownloadService.class)
                .putExtra("download_url", url).putExtra("download_path", path));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = intent == null ? null : intent.getStringExtra("download_url");
        final String path = intent == null ? null : intent.getStringExtra("download_path");
        synchronized (this) {
            if (url == null || path == null) {
                // A null intent or a missing extra queues nothing; the service stops only if no
                // other job is pending.
                if (pending == 0) stopSelf(startId);
                return START_NOT_STICKY;
            }
            pending++;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                publish(url, download(url, path) ? 100 : -1);
                finished(startId);
            }
        });
        return START_NOT_STICKY;
    }

    private synchronized void finished(int startId) {
        pending--;
        // stopSelf(startId) is ignored when a newer start has arrived, so a command received in
        // the meantime keeps the service alive.
        if (pending == 0) stopSelf(startId);
    }

    private boolean download(String url, String path) {
        File target = new File(path);
        File part = new File(path + ".part");
        // Creates any missing parent folders before the part file is opened below.
        if (target.getParentFile() != null) target.getParentFile().mkdirs();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or an empty body fails without creating the part file.
            if (!response.isSuccessful() || body == null) return false;
            // This is -1 when the server sends no length, and progress then stays at 0 until the
            // end.
            long total = body.contentLength();
            long done = 0;
            int shown = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    // done is a long because done * 100 would overflow an int once past about 21
                    // MB.
                    done += n;
                    // 100 means done, so a running download shows at most 99.
                    int progress = total > 0 ? (int) Math.min(99, done * 100 / total) : 0;
                    // Sends only when the percentage changes. With a total of 20000, the first
                    // 8192 bytes give 40, so there is at most one broadcast per percent.
                    if (progress != shown) {
                        shown = progress;
                        publish(url, progress);
                    }
                }
            }
            // A failed rename gets one more try after target is deleted.
            return part.renameTo(target) || (target.delete() && part.renameTo(target));
        } catch (Exception e) {
            e.printStackTrace();
            // Removes the part file after any error or interruption.
            part.delete();
            return false;
        }
    }

    private void publish(String url, int progress) {
        // Local broadcasts stay inside the app, and their receivers run on the main thread even
        // though this is called from the worker.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_PROGRESS)
                .putExtra("download_url", url).putExtra("download_progress", progress));
    }

    @Override
    public void onDestroy() {
        // Drops queued jobs, which then send no broadcast, and interrupts the worker.
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
