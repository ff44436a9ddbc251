/*
 * A raw Comparator whose compare casts both arguments to News, so it must only be used to sort
 * News lists.
 */
package unnamed;

import com.telnovan.huangmei.entity.News;

import java.util.Comparator;

/**
 * Comparators of the news lists; kind picks the order. Kind 2 (ResultDispatcher's news callback)
 * puts the newest news first by its "yyyy-MM-dd HH:mm" datetime, which sorts as text; news without
 * a datetime go last.
 */
public final class NewsComparator implements Comparator {
    public final int kind;

    public NewsComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (this.kind) {
            case 2:
            default: {
                String a = ((News) first).datetime;
                String b = ((News) second).datetime;
                // Two nulls compare equal. A single null returns 1, which places it after any
                // dated item.
                if (a == null) {
                    return b == null ? 0 : 1;
                }
                if (b == null) {
                    return -1;
                }
                // The arguments are swapped for descending order. Text comparison matches time
                // order only because every field has a fixed width.
                return b.compareTo(a);
            }
        }
    }
}
