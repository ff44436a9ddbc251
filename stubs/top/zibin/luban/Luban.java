// Stand-in for Luban (top.zibin.luban, not served): the members the app calls. It really scales the
// picture down (long side to about 1280 px) and compresses it as JPEG into the cache folder.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Compresses one picture off the main thread and reports the result file on it. */
public class Luban {
    private final Context context;
    private Uri uri;
    private int ignoreKb = 100;
    private CompressionPredicate predicate;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(Uri uri) {
        this.uri = uri;
        return this;
    }

    /** Pictures of at most this many KB are passed on as they are (copied). */
    public Luban ignoreBy(int kb) {
        ignoreKb = kb;
        return this;
    }

    public Luban filter(CompressionPredicate predicate) {
        this.predicate = predicate;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(() -> {
            try {
                File file = compress();
                main.post(() -> listener.onSuccess(file));
            } catch (IOException | RuntimeException e) {
                main.post(() -> listener.onError(e));
            }
        }).start();
    }

    private File compress() throws IOException {
        byte[] bytes;
        try (InputStream in = uri.getScheme() == null ? new java.io.FileInputStream(uri.toString())
                : context.getContentResolver().openInputStream(uri)) {
            if (in == null) throw new IOException("cannot open " + uri);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            bytes = buf.toByteArray();
        }
        String path = uri.getPath() == null ? uri.toString() : uri.getPath();
        boolean compress = bytes.length > ignoreKb * 1024 && (predicate == null || predicate.apply(path));
        File out = new File(context.getCacheDir(), "luban_" + System.nanoTime() + (compress ? ".jpg" : ""));
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // A picture that is not compressed is copied into a new cache file here, unlike Luban,
            // which hands back a File for the source path itself.
            if (!compress) {
                fos.write(bytes);
                return out;
            }
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, o);
            if (o.outWidth <= 0) throw new IOException("not a picture: " + uri);
            o.inJustDecodeBounds = false;
            // The sample size here is just the long side divided by 1280, with no EXIF rotation,
            // unlike Luban, which picks the size from the aspect ratio and turns JPEGs upright
            // from their EXIF orientation.
            o.inSampleSize = Math.max(1, Math.max(o.outWidth, o.outHeight) / 1280);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, o);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
        }
        return out;
    }
}
