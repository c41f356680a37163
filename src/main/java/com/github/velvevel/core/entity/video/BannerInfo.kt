/*
 * Carries one banner entry parsed by Gson from snake_case JSON keys and passes it between Android
 * components as a Parcelable; writeToParcel writes the six strings in a fixed order and the nested
 * Creator reads them back in that same order.
 */
package com.github.velvevel.core.entity.video

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BannerInfo(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("video_id")
    val videoId: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("img")
    val img: String = "",
    @SerializedName("start_color")
    val startColor: String = "",
    @SerializedName("end_color")
    val endColor: String = ""
) : Parcelable {

    companion object {
        /**
         * Android finds the Creator through a static CREATOR field, which JvmField exposes as a
         * plain field instead of a companion getter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BannerInfo> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order must match the reads in createFromParcel, or the values land in the
        // wrong properties.
        out.writeString(id)
        out.writeString(videoId)
        out.writeString(title)
        out.writeString(img)
        out.writeString(startColor)
        out.writeString(endColor)
    }

    class Creator : Parcelable.Creator<BannerInfo> {
        override fun createFromParcel(parcel: Parcel): BannerInfo {
            return BannerInfo(
                id = parcel.readString()!!,
                videoId = parcel.readString()!!,
                title = parcel.readString()!!,
                img = parcel.readString()!!,
                startColor = parcel.readString()!!,
                endColor = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BannerInfo?> {
            return arrayOfNulls(size)
        }
    }
}
