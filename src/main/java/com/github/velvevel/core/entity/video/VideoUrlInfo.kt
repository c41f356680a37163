/*
 * Describes how a video can be played: either by a plain URL, or by a file id paired with a token.
 * It is Parcelable so it can pass between Android components, and canPlay combines the two checks.
 */
package com.github.velvevel.core.entity.video

import android.os.Parcel
import android.os.Parcelable

data class VideoUrlInfo(
    val url: String = "",
    val fileId: String = "",
    val tencentToken: String? = ""
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<VideoUrlInfo> {
        /**
         * Reads in write order. url and fileId are asserted non-null, while tencentToken may
         * legitimately be null.
         */
        override fun createFromParcel(parcel: Parcel): VideoUrlInfo {
            return VideoUrlInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<VideoUrlInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Both parts are needed: a non-empty token with an empty fileId gives false, and a null token
     * gives false.
     */
    fun hasEncryptData(): Boolean {
        val tencentToken = this.tencentToken
        return (tencentToken?.isNotEmpty() == true) && (fileId.isNotEmpty())
    }

    fun hasUrl(): Boolean {
        return url.isNotEmpty()
    }

    /**
     * True if either source exists. For example, an empty url still plays when both the token and
     * fileId are non-empty.
     */
    fun canPlay(): Boolean {
        return hasEncryptData() || hasUrl()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(fileId)
        parcel.writeString(tencentToken)
    }
}
