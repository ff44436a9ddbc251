/*
 * Byte-ordered input stream that can move to an absolute offset by marking its start and resetting
 * back to it.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class SeekableByteOrderedDataInputStream extends ByteOrderedDataInputStream {
    public SeekableByteOrderedDataInputStream(byte[] bArr) {
        super(bArr);
        // Marks offset 0 with the largest possible read limit, so reset can return there after any
        // amount read.
        this.stream.mark(Integer.MAX_VALUE);
    }

    public SeekableByteOrderedDataInputStream(InputStream inputStream) {
        super(inputStream);
        if (!inputStream.markSupported()) {
            Checks.fail("Cannot create SeekableByteOrderedDataInputStream with stream that does not support mark/reset");
            throw null;
        }
        this.stream.mark(Integer.MAX_VALUE);
    }

    public final void seekTo(long target) throws IOException {
        long skip;
        int current = this.position;
        // Backward seeks reset to the start and skip the full target; forward seeks skip only the
        // difference. E.g. at 10, seeking 4 skips 4 and seeking 30 skips 20.
        if (current > target) {
            this.position = 0;
            this.stream.reset();
            skip = target;
        } else {
            skip = target - ((long) current);
        }
        skipFully((int) skip);
    }
}
