/*
 * Abstract base holding a volatile int and its Unsafe field offset, looked up once when the class
 * loads.
 */
package unnamed;

public abstract class UnsafeCounter {
    // offset of field "a" for direct Unsafe access
    public static final long countOffset;
    private volatile int a;

    static {
        try {
            countOffset =
                    UnsafeAccess.UNSAFE.objectFieldOffset(UnsafeCounter.class.getDeclaredField("a"));
        } catch (Throwable t) {
            // Any lookup failure is rethrown unchecked, which makes class initialization fail.
            throw sneakyThrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
