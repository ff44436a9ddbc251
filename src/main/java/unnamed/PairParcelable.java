/*
 * A name and count pair that can travel through Android Parcels. writeToParcel writes the string
 * and then the int, and CREATOR reads them back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PairParcelable implements Parcelable {
   public static final Creator<PairParcelable> CREATOR = new Creator<PairParcelable>() {
      @Override
      public PairParcelable createFromParcel(Parcel parcel) {
         // The read order must match writeToParcel, string first and then int, or the values are
         // read wrongly.
         return new PairParcelable(parcel.readString(), parcel.readInt());
      }

      @Override
      public PairParcelable[] newArray(int size) {
         return new PairParcelable[size];
      }
   };
   public int count;
   public String name;

   public PairParcelable(String name, int count) {
      this.name = name;
      this.count = count;
   }

   /**
    * Leaves name null and count 0.
    */
   public PairParcelable() {
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.name);
      parcel.writeInt(this.count);
   }
}
