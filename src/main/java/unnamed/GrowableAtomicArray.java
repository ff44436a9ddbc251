package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableAtomicArray {
    private volatile AtomicReferenceArray array;

    public GrowableAtomicArray(int i) {
        this.array = new AtomicReferenceArray(i);
    }

    public final int a() {
        return this.array.length();
    }

    public final Object b(int i) {
        AtomicReferenceArray atomicReferenceArray = this.array;
        // Indexes past the current length read as null instead of throwing.
        return i < atomicReferenceArray.length() ? atomicReferenceArray.get(i) : null;
    }

    public final void c(int i, SlotItem item) {
        AtomicReferenceArray atomicReferenceArray = this.array;
        int length = atomicReferenceArray.length();
        if (i < length) {
            atomicReferenceArray.set(i, item);
            return;
        }
        int i2 = i + 1;
        // New length is the larger of double and i + 1: length 4 with i = 5 gives 8, with i = 10
        // gives 11; length 0 gives i + 1.
        AtomicReferenceArray atomicReferenceArray2 = new AtomicReferenceArray(i2 < length * 2 ? length * 2 : i2);
        int i3 = 0;
        while (i3 < length) {
            atomicReferenceArray2.set(i3, atomicReferenceArray.get(i3));
            i3++;
        }
        atomicReferenceArray2.set(i, item);
        // The volatile write publishes the copy only after the item is stored.
        this.array = atomicReferenceArray2;
    }
}
