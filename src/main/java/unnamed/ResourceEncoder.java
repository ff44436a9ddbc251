/*
 * Encodes an object into a File under the given Options, returning a boolean.
 */
package unnamed;

import java.io.File;

public interface ResourceEncoder {
    boolean encode(Object obj, File file, Options options);
}
