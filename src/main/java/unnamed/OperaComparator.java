/*
 * Compares two operas by whether each title differs from the reference opera's title, false first.
 * Example: reference "A", a titled "A", b titled "B" gives Boolean.compare(false, true) = -1, so a
 * sorts first.
 */
package unnamed;

import com.telnovan.huangmei.entity.Opera;

import java.util.Comparator;

/**
 * Orders the related operas of OperaActivity: those with the shown opera's title (the same piece
 * by other artists) before the others, each group in the order it came.
 */
public final class OperaComparator implements Comparator<Opera> {
    public final Opera opera;

    public OperaComparator(Opera opera) {
        this.opera = opera;
    }

    @Override
    public int compare(Opera a, Opera b) {
        return Boolean.compare(!opera.title.equals(a.title), !opera.title.equals(b.title));
    }
}
