/*
 * Upload result callback; FileUtils.uploadFile calls exactly one of its methods, on the main
 * thread.
 */
package com.telnovan.huangmei.utils;

/** The answer of FileUtils.uploadFile: the uploaded file's URL, or a failure. */
public abstract class FileUploadListener {
    public abstract void onSuccess(String data);

    public abstract void onFailure();
}
