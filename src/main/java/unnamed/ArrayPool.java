/*
 * Describes a pooled array kind chosen by poolType: 0 means byte arrays with 1 byte per element,
 * and any other value means int arrays with 4 bytes per element.
 */
package unnamed;

public final class ArrayPool {
    public final int poolType;

    public ArrayPool(int poolType) {
        this.poolType = poolType;
    }

    /**
     * obj must match poolType or the cast throws ClassCastException. The result is a count of
     * elements, not bytes.
     */
    public final int getLength(Object obj) {
        switch (this.poolType) {
            case 0: {
                byte[] bytes = (byte[]) obj;
                return bytes.length;
            }
            default: {
                int[] ints = (int[]) obj;
                return ints.length;
            }
        }
    }

    public final int getElementSize() {
        switch (this.poolType) {
            case 0:
                return 1;
            default:
                return 4;
        }
    }

    public final String getName() {
        switch (this.poolType) {
            case 0:
                return "ByteArrayPool";
            default:
                return "IntegerArrayPool";
        }
    }
}
