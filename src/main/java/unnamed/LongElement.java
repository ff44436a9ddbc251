/*
 * Mutable serializable holder of one long; toString prints its decimal value.
 */
package unnamed;

import java.io.Serializable;

public final class LongElement implements Serializable {
    public long element;

    @Override
    public String toString() {
        return String.valueOf(this.element);
    }
}
