/*
 * Parcelable creator that rebuilds a ParcelItem from three strings and then three ints, in that
 * order, which must match the order used when the item was written.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        ParcelItem item = new ParcelItem();
        // String.valueOf turns a null read into the text "null" instead of keeping null.
        item.primaryText = String.valueOf(parcel.readString());
        item.secondaryText = String.valueOf(parcel.readString());
        item.tertiaryText = String.valueOf(parcel.readString());
        item.primaryValue = parcel.readInt();
        item.secondaryValue = parcel.readInt();
        item.tertiaryValue = parcel.readInt();
        return item;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelItem[size];
    }
}
