/*
 * Holds one titled map coordinate that Gson can read from JSON and that can be passed between
 * Android components as a Parcelable. The parcel constructor reads title, latitude and longitude
 * in the same order that writeToParcel writes them, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.telnovan.huangmei.mvvm.af

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

// The points' JSON names the coordinates "lat" and "lon".
class AfLocationPoint(val title: String,
    @SerializedName("lat", alternate = ["latitude"]) val latitude:Double,
    @SerializedName("lon", alternate = ["longitude"]) val longitude:Double) :
    Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readDouble(),
        parcel.readDouble()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this static CREATOR field to rebuild the class from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<AfLocationPoint> {
        override fun createFromParcel(parcel: Parcel): AfLocationPoint {
            return AfLocationPoint(parcel)
        }

        override fun newArray(size: Int): Array<AfLocationPoint?> {
            return arrayOfNulls(size)
        }
    }


}
