/*
 * Uses String.compareTo on names, which is case-sensitive, so "Zed" sorts before "abc".
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders FileInfo rows by file name (kind 0, the only one built).
 */
public final class NameComparator implements Comparator<FileInfo> {
    public final int kind;

    public NameComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(FileInfo a, FileInfo b) {
        return a.name.compareTo(b.name);
    }
}
