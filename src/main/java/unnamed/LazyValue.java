/*
 * Holds one decision per instance. resolve computes a candidate and installs it with
 * compare-and-swap only while the slot is still undecided, so concurrent callers all return the
 * first installed value. onResolved runs on every resolve call with the value that won. The field
 * offset used for Unsafe access is looked up once in the static block.
 */
package unnamed;

import sun.misc.Unsafe;

/**
 * Decides a value once through a compare-and-swap; every caller sees the first decision.
 */
public abstract class LazyValue {

    /**
     * Starts as UNDECIDED; once a decision is swapped in, this class never writes it again.
     */
    private volatile Object _consensus$volatile = ConsensusMarkers.UNDECIDED;

    public abstract void onResolved(Object thisRef, Object value);

    public abstract MarkerSymbol compute(Object thisRef);

    public final Object resolve(Object thisRef) {
        Unsafe unsafe = UnsafeAccess.UNSAFE;
        long offset = consensusOffset;
        Object objectVolatile = unsafe.getObjectVolatile(this, offset);
        MarkerSymbol undecided = ConsensusMarkers.UNDECIDED;
        if (objectVolatile == undecided) {
            // Several threads may compute at once; only one result is installed and the others are
            // discarded.
            MarkerSymbol decision = compute(thisRef);
            // Re-read after computing, because another thread may have decided in the meantime,
            // and its value takes precedence.
            objectVolatile = unsafe.getObjectVolatile(this, offset);
            if (objectVolatile == undecided) {
                Unsafe current;
                do {
                    current = UnsafeAccess.UNSAFE;
                    // A failed swap is retried only while the slot still reads undecided; once a
                    // decision appears, the loop exits and returns it.
                    if (current.compareAndSwapObject(this, consensusOffset, undecided, decision)) {
                        objectVolatile = decision;
                        onResolved(thisRef, objectVolatile);
                        return objectVolatile;
                    }
                } while (current.getObjectVolatile(this, offset) == undecided);
                objectVolatile = current.getObjectVolatile(this, offset);
            }
        }
        // Reached when the value was already decided or this thread lost the race, so the
        // installed value is reported.
        onResolved(thisRef, objectVolatile);
        return objectVolatile;
    }

    @Override
    public final String toString() {
        return new StringBuilder(getClass().getSimpleName()).append('@').append(ActivityHelper.hexAddress(this)).toString();
    }

    static {
        try {
            // The offset must exist before any resolve call. A missing field rethrows its error
            // during class initialization.
            consensusOffset = UnsafeAccess.UNSAFE.objectFieldOffset(LazyValue.class.getDeclaredField("_consensus$volatile"));
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }
    public static final long consensusOffset;

    /**
     * The generic cast lets a checked throwable be rethrown without being declared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
