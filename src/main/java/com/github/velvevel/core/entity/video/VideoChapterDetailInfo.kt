/*
 * Holds one chapter of a video as decoded from JSON by Gson, with flags for buying, liking and
 * collecting, and moves it between Android components as a Parcelable. The parcel constructor
 * reads fields in exactly the order writeToParcel writes them, so the two must change together.
 * The reverse-value getters give the like and collect flags and counts as they would be after a
 * toggle.
 */
package com.github.velvevel.core.entity.video

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VideoChapterDetailInfo(
    @SerializedName(value = "id")
    val id: String = "",
    @SerializedName(value = "video_id")
    val videoId: String = "",
    @SerializedName(value = "title")
    val title: String = "",
    @SerializedName(value = "sort")
    val sort: Int = 0,
    @SerializedName(value = "is_free")
    val isFree: Int = 0,
    @SerializedName(value = "price")
    val price: Double = 0.0,
    @SerializedName(value = "like_num")
    var likeNum: Int = 0,
    @SerializedName(value = "cover")
    val cover: String = "",
    @SerializedName(value = "is_buy")
    var isBuy: Int = IS_BUY_TYPE_LOCKED,
    @SerializedName(value = "is_like")
    var isLike: Int = 0,
    @SerializedName(value = "is_collect")
    var isCollect: Int = 0,
    @SerializedName(value = "collect_num")
    var collectNum: Int = 0,
    @SerializedName(value = "subtitle_url")
    val subtitleUrl: String? = null,
    @SerializedName(value = "vertical_margin")
    val verticalMargin: Float? = null,
    @SerializedName(value = "type")
    val type: Int = 0,
    @Expose(serialize = false, deserialize = false)
    @Transient
    var tags: List<String>? = null,
    @Expose(serialize = false, deserialize = false)
    @Transient
    var url: VideoUrlInfo? = null,
    @SerializedName(value = "resolution_info")
    val resolutionList: List<ResolutionInfo> = emptyList(),
    /*是否被选中*/
    @Expose(serialize = false, deserialize = false)
    @Transient
    var isChosen: Boolean = false,
    @Expose(serialize = false, deserialize = false)
    @Transient
    var preViewNum: Int = 0,
) : Parcelable {

    // Declared in the body, so it is left out of equals, copy and the parcel.
    @Transient
    var bigGodVip: Int? = null

    // Arguments are positional and follow the write order. preViewNum is not passed here, so after
    // unparceling it is always 0.
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        parcel.readInt(),
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else VideoUrlInfo.CREATOR.createFromParcel(parcel),
        arrayListOf<ResolutionInfo>().apply {
            // The count is written before the items, so it tells how many ResolutionInfo entries
            // to read.
            val size = parcel.readInt()
            repeat(size) {
                add(parcelableCreator<ResolutionInfo>().createFromParcel(parcel))
            }
        },
        parcel.readInt() != 0
    )

    //    是否锁定，未购买
    val isLocked: Boolean get() = isBuy == IS_BUY_TYPE_LOCKED

    // Gives the flag value to send for a toggle, for example isLike 1 gives 0 and isLike 0 gives
    // 1.
    val isLikeReverseValue: Int get() = if (!isLiked()) 1 else 0

    val isCollectReverseValue: Int get() = if (!isCollected()) 1 else 0

    // Count after toggling: liked with likeNum 10 gives 9, and not liked with likeNum 10 gives 11.
    val likeReverseNum: Int get() = if (isLiked()) likeNum - 1 else likeNum + 1

    val collectReverseNum: Int get() = if (isCollected()) collectNum - 1 else collectNum + 1

    fun isLiked() = isLike > 0

    fun isCollected() = isCollect > 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(videoId)
            writeString(title)
            writeInt(sort)
            writeInt(isFree)
            writeDouble(price)
            writeInt(likeNum)
            writeString(cover)
            writeInt(isBuy)
            writeInt(isLike)
            writeInt(isCollect)
            writeInt(collectNum)
            writeString(subtitleUrl)
            // A leading 0 or 1 marks whether a float follows, because Parcel has no nullable
            // float.
            if (verticalMargin == null) writeInt(0) else {
                writeInt(1)
                writeFloat(verticalMargin)
            }
            writeInt(type)
            // A null list is written as a marker that createStringArrayList reads back as null.
            writeStringList(tags)
            // Same 0/1 presence flag as verticalMargin, and the reader checks it before calling
            // VideoUrlInfo.CREATOR.
            if (url == null) writeInt(0) else {
                writeInt(1)
                url?.writeToParcel(this, flags)
            }
            writeInt(resolutionList.size)
            resolutionList.forEach { it.writeToParcel(this, flags) }
            // Written last to match the final constructor argument. preViewNum and bigGodVip are
            // not written.
            writeInt(if (isChosen) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // These are the isBuy codes. isLocked is true only for IS_BUY_TYPE_LOCKED, so free (-1) and
    // every bought or unlocked code count as unlocked.
    companion object {
        //        已购买类型
        const val IS_BUY_SUCCESS = 1
        //        未购买类型
        const val IS_BUY_TYPE_LOCKED = 0
        const val IS_BUY_VIP = 2
        const val IS_BUY_SEE_AD_UNLOCK = 3
        const val IS_BUY_WEEK_CARD = 4
        //        免费类型
        const val IS_BUY_TYPE_FREE = -1

        /**
         * Android finds this static field by reflection, and it passes each read to the parcel
         * constructor.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoChapterDetailInfo> {
            override fun createFromParcel(parcel: Parcel): VideoChapterDetailInfo {
                return VideoChapterDetailInfo(parcel)
            }

            override fun newArray(size: Int): Array<VideoChapterDetailInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

}
