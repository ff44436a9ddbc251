/*
 * Carries details of a newer app version: page and download URLs, version code and name, force
 * code and description. The setters are private, so values come only from a Parcel, and the parcel
 * constructor and writeToParcel must read and write the fields in the same order.
 */
package com.telnovan.huangmei.mvvm.config

import android.os.Parcel
import android.os.Parcelable

class NewVersionInfo() : Parcelable {

    var pageUrl = ""
        private set

    private var downloadUrl = ""
    var versionCode = 0
        private set
    var versionName = ""
        private set
    var forceCode = 0
        private set
    var versionDesc = ""
        private set

    constructor(parcel: Parcel) : this() {
        // readString can return null, and toString then stores the text "null" rather than an
        // empty string.
        pageUrl = parcel.readString().toString()
        downloadUrl = parcel.readString().toString()
        versionCode = parcel.readInt()
        versionName = parcel.readString().toString()
        forceCode = parcel.readInt()
        versionDesc = parcel.readString().toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pageUrl)
        parcel.writeString(downloadUrl)
        parcel.writeInt(versionCode)
        parcel.writeString(versionName)
        parcel.writeInt(forceCode)
        parcel.writeString(versionDesc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewVersionInfo> {
        override fun createFromParcel(parcel: Parcel): NewVersionInfo {
            return NewVersionInfo(parcel)
        }

        override fun newArray(size: Int): Array<NewVersionInfo?> {
            return arrayOfNulls(size)
        }
    }
}
