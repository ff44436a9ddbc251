/*
 * Reads only the EXIF Orientation tag. ByteBuffers are wrapped as streams and parsed the same way.
 * Both type queries always answer UNKNOWN, and both check methods always return false, so only
 * orientation is ever reported.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * 从图片的 EXIF 信息中读取方向的解析器。
 */
public final class ExifOrientationParser implements HeaderParser {
    @Override
    public final int getBufferOrientation(ByteBuffer byteBuffer, BufferPool bufferPool) throws IOException {
        return getStreamOrientation(new ByteBufferInputStream(byteBuffer), bufferPool);
    }

    @Override
    public final ImageType getBufferType(ByteBuffer byteBuffer) {
        return ImageType.UNKNOWN;
    }

    @Override
    public final boolean checkBuffer(ByteBuffer byteBuffer, BufferPool bufferPool) {
        return false;
    }

    @Override
    public final ImageType getStreamType(InputStream inputStream) {
        return ImageType.UNKNOWN;
    }

    @Override
    public final int getStreamOrientation(InputStream inputStream, BufferPool bufferPool) throws IOException {
        ExifReader exifParser = new ExifReader(inputStream);
        ExifAttribute exifTag = exifParser.getAttribute("Orientation");
        // A missing tag or a non-numeric value leaves the default 1.
        int orientation = 1;
        if (exifTag != null) {
            try {
                orientation = exifTag.getIntValue(exifParser.byteOrder);
            } catch (NumberFormatException ignored) {
            }
        }
        // A stored 0 is returned as -1; any other value, such as 6, passes through unchanged.
        return orientation == 0 ? -1 : orientation;
    }

    @Override
    public final boolean checkStream(InputStream inputStream, BufferPool bufferPool) {
        return false;
    }
}
