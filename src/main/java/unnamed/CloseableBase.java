package unnamed;

import java.io.Closeable;

/**
 * Abstract dispatcher that callers must also close; it adds no state.
 */
public abstract class CloseableBase extends CoroutineDispatcher implements Closeable {

    // Touches the dispatcher key and the cast helper so both are initialized with this class.
    static {
        DispatcherCast cast = DispatcherCast.INSTANCE;
        CoroutineDispatcher.Key.getClass();
        cast.getClass();
    }

    public CloseableBase() {
    }
}
