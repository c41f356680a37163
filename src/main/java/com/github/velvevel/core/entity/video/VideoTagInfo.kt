/*
 * Holds one video tag parsed by Gson from the JSON keys named in its annotations, and lets it pass
 * between Android components as a Parcelable. writeToParcel writes the nine fields in declaration
 * order, and CREATOR.createFromParcel reads them back in that same order. Any change to the fields
 * must be made in both places the same way.
 */
package com.github.velvevel.core.entity.video

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VideoTagInfo(
    @SerializedName("alias")
    val alias: String = "",
    @SerializedName("count")
    val count: Int = 0,
    @SerializedName("desc")
    val desc: String? = null,
    @SerializedName("hit")
    val hit: Int = 0,
    @SerializedName("id")
    val id: String = "",
    @SerializedName("language")
    val language: String = "",
    @SerializedName("level")
    val level: Int = 0,
    @SerializedName("time")
    val time: Int = 0,
    @SerializedName("title")
    val title: String = ""
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<VideoTagInfo> {
        override fun createFromParcel(parcel: Parcel): VideoTagInfo {
            // Arguments are read in exactly the order writeToParcel wrote them. Only desc may come
            // back null. Every other string is asserted non-null with !!, which throws if a null
            // was read.
            return VideoTagInfo(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<VideoTagInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the contract that createFromParcel relies on. Reordering one side
     * only would put values into the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(alias)
        parcel.writeInt(count)
        parcel.writeString(desc)
        parcel.writeInt(hit)
        parcel.writeString(id)
        parcel.writeString(language)
        parcel.writeInt(level)
        parcel.writeInt(time)
        parcel.writeString(title)
    }
}
