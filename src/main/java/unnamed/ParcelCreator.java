/*
 * Parcelable creator that builds each ParcelRecord from a Parcel and allocates ParcelRecord
 * arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel source) {
        // A null parcel throws NullPointerException here, before ParcelRecord reads it.
        source.getClass();
        return new ParcelRecord(source);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ParcelRecord[size];
    }
}
