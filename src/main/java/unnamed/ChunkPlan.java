/*
 * Splits a total length into consecutive DownloadChunk entries once, at construction, and later
 * returns the first entry still waiting for work.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ChunkPlan {
    public String errorMessage = null;
    public String fileName = null;
    public final ArrayList chunks;
    public final long id;
    public final int total;
    public final int writeSize;

    public ChunkPlan(long id, int total, int chunkSize, int writeSize) {
        int chunkIndex;
        long offset;
        ArrayList chunkList;

        this.id = id;
        this.total = total;
        this.writeSize = writeSize;
        chunkList = new ArrayList<>();
        chunkIndex = 0;
        offset = 0L;
        // Split the total into chunks of at most chunkSize; the last one takes the rest.
        while (offset < this.total) {
            // Example: total 10 and chunkSize 4 give offsets 0, 4, 8 with sizes 4, 4, 2 and
            // indexes 0 to 2; a total of 0 gives an empty list. chunkSize must be positive for
            // offset to advance.
            int min = Math.min((int) (this.total - offset), chunkSize);
            chunkList.add(new DownloadChunk(offset, min, chunkIndex));
            offset += (long) min;
            ++chunkIndex;
        }

        chunks = chunkList;
    }

    /**
     * Scans in index order and returns the first chunk whose status is NeedToCheck or
     * WaitToUpload, or null when there is none.
     */
    public final DownloadChunk nextPendingChunk() {
        if (chunks.size() == 0) {
            return null;
        }
        Iterator iterator = chunks.iterator();

        while (iterator.hasNext()) {
            DownloadChunk task = (DownloadChunk) iterator.next();
            switch (task.status) {
                case NeedToCheck:
                case WaitToUpload:
                    break;

                default:
                    continue;
            }
            return task;
        }
        return null;
    }

}
