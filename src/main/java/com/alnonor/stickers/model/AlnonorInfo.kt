/*
 * Gson fills the fields from snake_case JSON keys, and Parcelable lets an instance move between
 * Android components: writeToParcel writes five strings then an int, and CREATOR rebuilds the
 * object through the private constructor, which reads them back in that order.
 */
package com.alnonor.stickers.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AlnonorInfo(
    @SerializedName("content_type") val contentType: String,
    @SerializedName("name") val name: String,
    @SerializedName("kid") val kid: String,
    @SerializedName("image_thumbnail_url") val imageThumbnailUrl: String,
    @SerializedName("deeplink") val deeplink: String,
    @SerializedName("animated") val animated: Boolean
) : Parcelable {

    /**
     * Reads must match writeToParcel's order exactly; a null string throws through !!, and any
     * nonzero int counts as animated.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentType)
        parcel.writeString(name)
        parcel.writeString(kid)
        parcel.writeString(imageThumbnailUrl)
        parcel.writeString(deeplink)
        // The flag travels as an int: true is written as 1, false as 0.
        parcel.writeInt(if (animated) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlnonorInfo> {
        override fun createFromParcel(parcel: Parcel): AlnonorInfo {
            return AlnonorInfo(parcel)
        }

        override fun newArray(size: Int): Array<AlnonorInfo?> {
            return arrayOfNulls(size)
        }
    }
}
