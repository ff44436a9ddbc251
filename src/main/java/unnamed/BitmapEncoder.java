/*
 * Writes a Bitmap held by a ResourceHolder to a file by compressing it, with the format and
 * quality taken from the encoder options. If no format is set, PNG is used for bitmaps with alpha
 * and JPEG otherwise; the quality option defaults to 90. When a BufferPool is supplied, the file
 * stream is wrapped in a PooledOutputStream. Failures are reported only through the boolean
 * result.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

public final class BitmapEncoder implements ResourceFileEncoder {
    public static final EncoderOption COMPRESSION_QUALITY;
    public static final EncoderOption COMPRESSION_FORMAT;
    public final BufferPool bufferPool;

    static {
        // Quality option with a default of 90; its value is passed to Bitmap.compress.
        COMPRESSION_QUALITY = EncoderOption.withDefault(90, "com.bumptech.glide.load.resource.bitmap.BitmapEncoder.CompressionQuality");
        // Format option with no default, so a null value from options means the format is chosen
        // from the alpha channel.
        COMPRESSION_FORMAT = new EncoderOption("com.bumptech.glide.load.resource.bitmap.BitmapEncoder.CompressionFormat", null, EncoderOption.DEFAULT_UPDATER);
    }

    public BitmapEncoder(BufferPool bufferPool) {
        this.bufferPool = bufferPool;
    }

    @Override
    public final boolean encode(Object resource, File file, Options options) {
        Bitmap bitmap = (Bitmap) ((ResourceHolder) resource).get();
        Bitmap.CompressFormat format = (Bitmap.CompressFormat) options.get(COMPRESSION_FORMAT);
        if (format == null) {
            // PNG keeps transparency, and JPEG is used for opaque bitmaps; for example, an opaque
            // photo is written as JPEG.
            format = bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        }
        bitmap.getWidth();
        bitmap.getHeight();
        int logTime = LogTimer.precision;
        SystemClock.elapsedRealtimeNanos();
        int quality = (Integer) options.get(COMPRESSION_QUALITY);
        boolean success = false;
        OutputStream outputStream = null;

        try {
            outputStream = new FileOutputStream(file);
            BufferPool pool = this.bufferPool;
            // With a pool, writes go through PooledOutputStream, which is given the pool.
            if (pool != null) {
                outputStream = new PooledOutputStream(outputStream, pool);
            }
            bitmap.compress(format, quality, outputStream);
            outputStream.close();
            // success becomes true once compress and close both return without an IOException.
            success = true;
        } catch (IOException e) {
            Log.isLoggable("BitmapEncoder", Log.DEBUG);
        } finally {
            // The finally block closes the stream on every path, and an IOException from this
            // close is ignored.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ex) {}
        }

        // Unless verbose logging is enabled for the BitmapEncoder tag, the method returns here.
        if (!Log.isLoggable("BitmapEncoder", Log.VERBOSE)) {
            return success;
        }

        Objects.toString(format);
        Analytics.bitmapSize(bitmap);
        SystemClock.elapsedRealtimeNanos();
        Objects.toString(options.get(COMPRESSION_FORMAT));
        bitmap.hasAlpha();

        return success;
    }

    @Override
    public final EncodeMode getEncodeStrategy(Options options) {
        // Always TRANSFORMED, whatever the options are.
        return EncodeMode.TRANSFORMED;
    }
}
