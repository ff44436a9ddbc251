/*
 * Index-addressed reference slots that grow on demand. get returns null for any index beyond the
 * current length. set past the end copies every slot into a larger AtomicReferenceArray and then
 * publishes it through the volatile field.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableAtomicArray {
    private volatile AtomicReferenceArray array;

    public GrowableAtomicArray(int initialLength) {
        this.array = new AtomicReferenceArray(initialLength);
    }

    public final int currentLength() {
        return this.array.length();
    }

    public final Object get(int index) {
        // Takes a local snapshot so the length check and the read use the same array, even if set
        // swaps the array meanwhile.
        AtomicReferenceArray atomicReferenceArray = this.array;
        return index < atomicReferenceArray.length() ? atomicReferenceArray.get(index) : null;
    }

    public final void set(int index, SlotItem item) {
        AtomicReferenceArray atomicReferenceArray = this.array;
        int length = atomicReferenceArray.length();
        if (index < length) {
            // Within range, the slot is written in place without copying.
            atomicReferenceArray.set(index, item);
            return;
        }
        int needed = index + 1;
        // New length is the larger of double and index + 1: length 4 with index 5 gives 8, with
        // index 10 gives 11; length 0 gives index + 1.
        AtomicReferenceArray atomicReferenceArray2 = new AtomicReferenceArray(needed < length * 2 ? length * 2 : needed);
        int j = 0;
        while (j < length) {
            atomicReferenceArray2.set(j, atomicReferenceArray.get(j));
            j++;
        }
        atomicReferenceArray2.set(index, item);
        this.array = atomicReferenceArray2;
    }
}
