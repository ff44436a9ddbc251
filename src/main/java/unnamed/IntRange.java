/*
 * Integer range compared only by its first and last bounds, where every empty range equals every
 * other empty range and all of them share one hash code.
 */
package unnamed;

/**
 * Represents an integer range.
 */
public final class IntRange extends Range {
    /** An empty integer range constant. */
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    public IntRange(int start, int stop, int step) {
        super(start, stop, step);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof IntRange) {
            // Step is never compared, so two ranges with the same first and last but different
            // steps are equal.
            return this.isEmpty() && ((IntRange) other).isEmpty() ||
                    this.first == ((IntRange) other).first && last == ((IntRange) other).last;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.isEmpty() ? -1 : 31 * this.first + this.last;
    }

    @Override
    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public final String toString() {
        return this.first + ".." + this.last;
    }
}
