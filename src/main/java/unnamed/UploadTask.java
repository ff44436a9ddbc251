/*
 * Base for an upload that tries its regions, held in parts, one after another. The constructor
 * resets the index and creates task metrics from buildUrl. run starts the metrics and asks the
 * configured region provider to prepare, and subclasses send requests through startRequest.
 * handleError decides whether a failure is retried, either on the same region or on the next one
 * through advancePart. notifyFinished closes the metrics and hands the result to the completion
 * context. partIndex is read and advanced under the object lock.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class UploadTask implements Runnable {

    public final String fileName;

    public final String key;

    public final UploadContext token;

    public final UploadConfig config;

    public final String recordKey;

    public final UploadContext completion;

    public TaskMetrics taskMetrics;

    public RegionMetrics currentMetrics;

    public ArrayList parts;

    public int partIndex;

    public final UploadSource source;

    public final byte[] data;

    public final Tracker tracker = new Tracker(6);

    public UploadTask(UploadSource source, byte[] data, String fileName, String key, UploadContext token, UploadConfig config, String recordKey, UploadContext completion) {
        this.source = source;
        this.data = data;
        // A null file name is stored as "?".
        String name = fileName == null ? "?" : fileName;
        this.fileName = name;
        this.key = key;
        this.token = token;
        this.config = config;
        this.recordKey = recordKey;
        this.completion = completion;
        // reset calls the abstract buildUrl from this constructor, so a subclass's buildUrl runs
        // before that subclass's own fields are initialized.
        reset();
    }

    public int getMaxRetries() {
        return 0;
    }

    public final UploadRegion getFirstPart() {
        ArrayList arrayList = this.parts;
        // A null or empty region list gives null.
        if (arrayList == null || arrayList.size() == 0) {
            return null;
        }
        return (UploadRegion) this.parts.get(0);
    }

    public void notifyFinished(UploadResponse response, JSONObject json) {
        // Both metrics end before the region metrics are attached, so their durations are fixed
        // when recorded.
        Metrics task = this.taskMetrics;
        if (task != null) {
            task.end();
        }
        Metrics region = this.currentMetrics;
        if (region != null) {
            region.end();
        }
        RegionMetrics regionMetrics = this.currentMetrics;
        if (regionMetrics != null) {
            TaskMetrics taskMetrics = this.taskMetrics;
            if (taskMetrics != null) {
                taskMetrics.addRegionMetrics(regionMetrics);
            }
        }
        UploadContext completion = this.completion;
        if (completion != null) {
            TaskMetrics taskMetrics = this.taskMetrics;
            String str = this.key;
            // Kind 28 carries the payload as a byte array, the others as an upload source.
            if (completion.kind == 28) {
                UploadReporter.complete((String) completion.label, str, (byte[]) completion.payload, response, json, taskMetrics, (CompletionHandler) completion.handler);
            } else {
                UploadReporter.complete((String) completion.label, str, (UploadSource) completion.payload, response, json, taskMetrics, (CompletionHandler) completion.handler);
            }
        }
    }

    public final UploadRegion getCurrentPart() {
        ArrayList arrayList = this.parts;
        UploadRegion part = null;
        if (arrayList == null) {
            return null;
        }
        // The bounds check runs under the lock because advancePart may move partIndex; an index
        // past the end gives null.
        synchronized (this) {
            if (this.partIndex < this.parts.size()) {
                part = (UploadRegion) this.parts.get(this.partIndex);
            }
        }
        return part;
    }

    public abstract String buildUrl();

    public boolean canRetry() {
        return true;
    }

    public boolean handleError(UploadResponse response) {
        if (response != null) {
            String message = response.message;
            int code = response.statusCode;
            if (!response.isCancelled()) {
                // A host switch, code 701, a missing upload id or unconfigured acceleration skips
                // the non-retryable checks and goes straight to retry handling.
                if (!response.shouldSwitchHost() && code != 701 && (code != 612 || message == null || !message.contains("no such uploadId"))
                        && (message == null || !message.contains("transfer acceleration is not configured on this bucket"))) {
                    // Code -2 is never retried.
                    if (code == -2) {
                        return false;
                    }
                    // Status codes that another region would not fix.
                    if (code == 100 || code > 300 && code < 400 || code > 400 && code < 500 && code != 406 || code == 501 || code == 573
                            || code == 608 || code == 612 || code == 614 || code == 616 || code == 619 || code == 630 || code == 631
                            || code == 640 || code < -1 && code > -1000) {
                        return false;
                    }
                }
                this.config.getClass();
                Metrics metrics = this.currentMetrics;
                if (metrics != null) {
                    metrics.end();
                    // Each attempt's region metrics are closed and recorded before a retry, so
                    // every region keeps its own timing.
                    this.taskMetrics.addRegionMetrics(this.currentMetrics);
                    this.currentMetrics = null;
                }
                // Code 701 and a missing upload id restart on the same region. Other errors need
                // advancePart to find a next region, and if canRetry is false, advancePart is not
                // called. With 3 regions and partIndex 2, advancePart fails, so this returns
                // false.
                if (canRetry() && (code == 701 || code == 612 && message != null && message.contains("no such uploadId") || advancePart())) {
                    startRequest();
                    return true;
                }
            }
        }
        return false;
    }

    public boolean advancePart() {
        ArrayList arrayList = this.parts;
        if (arrayList == null) {
            return false;
        }
        boolean advanced = false;
        synchronized (this) {
            // The index only moves forward; at the last region it stays put and the call returns
            // false.
            int next = this.partIndex + 1;
            if (next < this.parts.size()) {
                this.partIndex = next;
                advanced = true;
            }
        }
        return advanced;
    }

    public void reset() {
        this.partIndex = 0;
        // Every reset discards the old task metrics and starts new ones.
        this.taskMetrics = new TaskMetrics(buildUrl());
    }

    @Override
    public final void run() {
        try {
            this.taskMetrics.start();
            UploadConfig config = this.config;
            ((RegionProvider) config.regionProvider).prepare(config, this.token, new TaskCallback(10, this));
            return;
        } catch (Exception e) {
            notifyFinished(UploadResponse.error(-10, e.getMessage()), null);
            return;
        }
    }

    public abstract void startRequest();
}
