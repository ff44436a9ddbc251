/*
 * Callback that adds a key's bytes and a value to a MessageDigest.
 */
package unnamed;

import java.security.MessageDigest;

/** 以键字节与值更新消息摘要 */
public interface DigestUpdater {
    void updateDigest(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
