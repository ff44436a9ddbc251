/*
 * Bit 1 of defaults swaps the passed title for an empty string, so new TabInfo(null, 3) gives an
 * empty title rather than null.
 */
package unnamed;

/**
 * A tab's title (built as new TabInfo(null, 3): the default-argument form, title set after).
 */
public final class TabInfo {
    public String title;

    public TabInfo(String title, int defaults) {
        this.title = (defaults & 1) != 0 ? "" : title;
    }
}
