/*
 * Holds one video list entry deserialized by Gson, or an ad placeholder in the same list, together
 * with Android Parcel support so it can be passed between components. The ad/video flags all
 * compare adType against AdStation constants, and the like and collect helpers read the mutable
 * isLike and isCollect counters. writeToParcel and Creator.createFromParcel must stay in the same
 * field order: every field is written and read positionally, so adding, removing or reordering one
 * on only one side shifts all later reads. Because this is a data class, the var fields isCollect,
 * collectNum, isLike and likeNum take part in equals and hashCode, so mutating them changes
 * equality.
 */
package com.github.velvevel.core.entity.video

import android.os.Parcel
import android.os.Parcelable
import com.github.velvevel.core.entity.main.AdStation
import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.SerializedName

/**
 * 视频状态信息
 */
data class VideoInfo(
    @SerializedName("area_id")
    val areaId: Int = 0,
    @SerializedName("area_type")
    val areaType: Int = 0,
    @SerializedName("chapter_num")
    val chapterNum: Int = 0,
    @SerializedName("collect_num")
    var collectNum: Int = 0,
    @SerializedName("cover")
    val cover: String = "",
    @SerializedName("created_at")
    val createdAt: Int = 0,
    @SerializedName("desc")
    val desc: String? = "",
    @SerializedName("id")
    val id: String = "",
    @SerializedName("img")
    val img: String? = null,
    @SerializedName("is_collect")
    var isCollect: Int = 0,
    @SerializedName("is_end")
    val isEnd: Int = 0,
    @SerializedName("is_lock_level")
    val isLockLevel: Int = 0,
    @SerializedName("is_top")
    val isTop: Int? = null,
    @SerializedName("language")
    val language: String = "",
    @SerializedName("performers_id")
    val performersId: String = "",
    @SerializedName("price")
    val price: String = "",
    @SerializedName("square_id")
    val squareId: String? = null,
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("tags")
    val tags: List<String>? = null,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("updated_at")
    val updatedAt: Int = 0,
    @SerializedName("view_num")
    val viewNum: Int = 0,
    @SerializedName("is_like")
    var isLike: Int = 0,
    @SerializedName("like_num")
    var likeNum: Int = 0,
    @SerializedName("chapter")
    val chapter: VideoChapterInfo? = null,
    @SerializedName("ad_type")
    val adType: Int = 0
) : Parcelable {

    // True only when adType equals AdStation.AD_NO, so it is always the negation of isAd.
    val isVideo: Boolean
        get() {
            return adType == AdStation.AD_NO
        }

    val isAd: Boolean
        get() {
            return adType != AdStation.AD_NO
        }

    /**
     * 穿山甲广告
     */
    val isCSJ: Boolean
        get() {
            return adType == AdStation.AD_CSJ
        }

    /**
     * 广点通广告
     */
    val isGDT: Boolean
        get() {
            return adType == AdStation.AD_GDT
        }

    /**
     * 快手广告
     */
    val isKS: Boolean
        get() {
            return adType == AdStation.AD_KS
        }

    /**
     * 百度广告
     */
    val isBAIDU: Boolean
        get() {
            return adType == AdStation.AD_BAIDU
        }

    /**
     * 是否已点赞
     */
    val isLiked: Boolean
        get() {
            return isLike > 0
        }

    // Without JvmName, Kotlin would name the getter of a property starting with "is" after the
    // property itself, so Java callers would see isLikeReverseValue() instead of
    // getIsLikeReverseValue().
    @get:JvmName("getIsLikeReverseValue")
    val isLikeReverseValue: Int
        get() {
            // Returns the opposite flag: any positive isLike gives 0, and zero or a negative value
            // gives 1.
            return if (isLiked) {
                0
            } else {
                1
            }
        }

    /**
     * 是否已收藏
     */
    val isCollected: Boolean
        get() {
            return isCollect > 0
        }

    // Same JvmName rule as isLikeReverseValue, applied to the collect flag.
    @get:JvmName("getIsCollectReverseValue")
    val isCollectReverseValue: Int
        get() {
            // Any positive isCollect gives 0, and zero or a negative value gives 1.
            return if (isCollected) {
                0
            } else {
                1
            }
        }

    val tagStr: String
        get() {
            // For tags ["a", "b"] this gives "#a#b". An empty list still yields the prefix "#",
            // while a null list yields "".
            return tags?.joinToString(prefix = "#", separator = "#") ?: ""
        }

    // 0 means the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(areaId)
            writeInt(areaType)
            writeInt(chapterNum)
            writeInt(collectNum)
            writeString(cover)
            writeInt(createdAt)
            writeString(desc)
            writeString(id)
            writeString(img)
            writeInt(isCollect)
            writeInt(isEnd)
            writeInt(isLockLevel)
            // isTop is nullable, so a 0/1 presence marker is written first and the value only when
            // present; createFromParcel reads the same marker.
            if (isTop == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(isTop)
            }
            writeString(language)
            writeString(performersId)
            writeString(price)
            writeString(squareId)
            writeInt(status)
            // A null list is written as length -1, which createStringArrayList turns back into
            // null.
            writeStringList(tags)
            writeString(title)
            writeInt(updatedAt)
            writeInt(viewNum)
            writeInt(isLike)
            writeInt(likeNum)
            if (chapter == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The chapter writes itself inline, so its own read logic must consume exactly
                // what its writeToParcel produces.
                chapter.writeToParcel(this, flags)
            }
            writeInt(adType)
        }
    }

    override fun toString(): String {
        return "VideoInfo(areaId=$areaId, areaType=$areaType, chapterNum=$chapterNum, collectNum=$collectNum, cover=$cover, createdAt=$createdAt, desc=$desc, id=$id, img=$img, isCollect=$isCollect, isEnd=$isEnd, isLockLevel=$isLockLevel, isTop=$isTop, language=$language, performersId=$performersId, price=$price, squareId=$squareId, status=$status, tags=$tags, title=$title, updatedAt=$updatedAt, viewNum=$viewNum, isLike=$isLike, likeNum=$likeNum, chapter=$chapter, adType=$adType)"
    }

    class Creator : Parcelable.Creator<VideoInfo> {
        override fun createFromParcel(parcel: Parcel): VideoInfo {
            // The non-null strings (cover, id, language, performersId, price, title) use !!, so a
            // parcel holding null at any of those positions throws a NullPointerException here.
            return VideoInfo(
                areaId = parcel.readInt(),
                areaType = parcel.readInt(),
                chapterNum = parcel.readInt(),
                collectNum = parcel.readInt(),
                cover = parcel.readString()!!,
                createdAt = parcel.readInt(),
                desc = parcel.readString(),
                id = parcel.readString()!!,
                img = parcel.readString(),
                isCollect = parcel.readInt(),
                isEnd = parcel.readInt(),
                isLockLevel = parcel.readInt(),
                isTop = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                language = parcel.readString()!!,
                performersId = parcel.readString()!!,
                price = parcel.readString()!!,
                squareId = parcel.readString(),
                status = parcel.readInt(),
                tags = parcel.createStringArrayList(),
                title = parcel.readString()!!,
                updatedAt = parcel.readInt(),
                viewNum = parcel.readInt(),
                isLike = parcel.readInt(),
                likeNum = parcel.readInt(),
                chapter = if (parcel.readInt() == 0) {
                    null
                } else {
                    // parcelableCreator looks up the CREATOR of VideoChapterInfo, which reads the
                    // bytes that chapter.writeToParcel wrote above.
                    parcelableCreator<VideoChapterInfo>().createFromParcel(parcel)
                },
                adType = parcel.readInt()
            )
        }

        /**
         * Android uses this to size typed arrays when unparceling; the slots start out null.
         */
        override fun newArray(size: Int): Array<VideoInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * Android finds the creator through a static field named CREATOR, and JvmField exposes the
         * property as such a field rather than behind a getter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VideoInfo> = Creator()
    }
}
