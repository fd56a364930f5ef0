/*
 * Holds one sticker's metadata as Gson maps it from JSON keys, and passes it between Android
 * components as a Parcelable. writeToParcel writes the thirteen required strings, then the
 * nullable stickerUrl, then animated as a flag plus a value. The Parcel constructor, reached
 * through CREATOR, reads them back in exactly that order. StickerPackDetailResponse writes and
 * reads each sticker inline through these same methods, so any added or reordered field must
 * change both sides together.
 */
package com.alnonor.stickers.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StickerDetail(
    @SerializedName("content_type")
    val contentType: String,
    @SerializedName("height")
    val height: String,
    @SerializedName("width")
    val width: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("kid")
    val kid: String,
    @SerializedName("image_thumbnail_url")
    val imageThumbnailUrl: String,
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("gif_url")
    val gifUrl: String,
    @SerializedName("video_url")
    val videoUrl: String,
    @SerializedName("webp_url")
    val webpUrl: String,
    @SerializedName("share_url")
    val shareUrl: String,
    @SerializedName("video_share_url")
    val videoShareUrl: String,
    @SerializedName("deeplink")
    val deeplink: String,
    @SerializedName("sticker_url")
    val stickerUrl: String?,
    @SerializedName("animated")
    val animated: Boolean?
) : Parcelable {
    /**
     * Each of the thirteen !! reads throws if its string was written as null. The last argument
     * reads the presence flag and, only when that flag is nonzero, a second int: 1 then 0 gives
     * false, while 0 alone gives null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt().let { if (it != 0) parcel.readInt() != 0 else null }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentType)
        parcel.writeString(height)
        parcel.writeString(width)
        parcel.writeString(name)
        parcel.writeString(kid)
        parcel.writeString(imageThumbnailUrl)
        parcel.writeString(imageUrl)
        parcel.writeString(gifUrl)
        parcel.writeString(videoUrl)
        parcel.writeString(webpUrl)
        parcel.writeString(shareUrl)
        parcel.writeString(videoShareUrl)
        parcel.writeString(deeplink)
        // stickerUrl may be null, which matches the plain readString in the constructor.
        parcel.writeString(stickerUrl)
        // Nullable boolean: presence flag first, then the value
        if (animated != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (animated) 1 else 0)
        } else {
            // Only the flag is written here, so after a zero the reader must not read a value.
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * StickerPackDetailResponse calls this directly to read each sticker inline.
     */
    companion object CREATOR : Parcelable.Creator<StickerDetail> {
        override fun createFromParcel(parcel: Parcel): StickerDetail {
            return StickerDetail(parcel)
        }

        override fun newArray(size: Int): Array<StickerDetail?> {
            return arrayOfNulls(size)
        }
    }
}
