package com.alnonor.stickers.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StickerPackDetailResponse(
    @SerializedName("product")
    val product: String,
    @SerializedName("version")
    val version: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("alnonor_info")
    val alnonorInfo: AlnonorInfo,
    @SerializedName("url")
    val url: String?,
    @SerializedName("stickers")
    val stickers: List<StickerDetail>
) : Parcelable {

    /**
     * Reads follow writeToParcel's order. AlnonorInfo's own write and read must use the same values,
     * or url and the sticker count come from the wrong position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        AlnonorInfo.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        // Count followed by the stickers, with no per-item markers
        parcel.readInt().let { size ->
            ArrayList<StickerDetail>(size).apply {
                // A count of 0 yields an empty list.
                repeat(size) { add(StickerDetail.CREATOR.createFromParcel(parcel)) }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(product)
        parcel.writeInt(version)
        parcel.writeString(message)
        // Written inline rather than with writeParcelable, so no class name is stored, and reading
        // must call AlnonorInfo.CREATOR directly.
        alnonorInfo.writeToParcel(parcel, 0)
        parcel.writeString(url)
        parcel.writeInt(stickers.size)
        stickers.forEach { it.writeToParcel(parcel, 0)}
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StickerPackDetailResponse> {
        override fun createFromParcel(parcel: Parcel): StickerPackDetailResponse {
            return StickerPackDetailResponse(parcel)
        }

        override fun newArray(size: Int): Array<StickerPackDetailResponse?> {
            return arrayOfNulls(size)
        }
    }
}
