/*
 * Plain holder for one cached file's name and sizes.
 */
package unnamed;

/**
 * A downloaded audio file of AudioCacheActivity: its name, its size in bytes and as shown.
 */
public final class FileInfo {
    public String name;
    public String formattedSize;
    public long size;
}
