/*
 * Maps a null picture address to the empty string and returns any other unchanged.
 */
package com.telnovan.huangmei.framework;

/** Addresses of pictures kept on Qiniu. */
public class QiniuUtil {
    /** The picture's address as the rows load it; a missing one stays empty. */
    public static String getImageUrl(String url) {
        return url == null ? "" : url;
    }
}
