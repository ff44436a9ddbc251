// A stand-in for the Pangle ad SDK's TTAppDownloadListener (com.bytedance.sdk.openadsdk), written for this project.
package com.bytedance.sdk.openadsdk;

/** Progress of an app download started from an ad. Never called by the stand-in. */
public interface TTAppDownloadListener {
    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
