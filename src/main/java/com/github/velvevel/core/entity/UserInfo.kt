/*
 * Holds a user's profile as decoded from JSON through the Gson field names, and passes it between
 * Android components as a Parcelable. writeToParcel and createFromParcel must handle the fields in
 * the same order. gender and diamond are preceded by a 0/1 flag so that a null value survives the
 * round trip. createNewUserInfo merges a fresh copy from the server with state kept locally. The
 * extension functions at the end accept a null receiver, which they treat as no user.
 */
package com.github.velvevel.core.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor
 * for this class.
 */
data class UserInfo(
    @SerializedName("id")
    val id: String = "",  //用户流水ID
    @SerializedName("username")
    val username: String = "",  //用户id
    @SerializedName("nickname")
    var nickname: String?  = "",  //昵称
    @SerializedName("apple_user_id")
    val appleUserId: String?  = null,  //apple帐号ID
    @SerializedName("facebook_user_id")
    val facebookUserId: String?  = null,  //facebook帐号ID
    @SerializedName("google_user_id")
    val googleUserId: String?  = null,  //google帐号ID
    @SerializedName("twitter_user_id")
    val twitterUserId: String?  = null,  //twitter帐号ID
    @SerializedName("status")
    val status: Int = 0,  //会员状态
    @SerializedName("avatar")
    var avatar: String?  = "",  //头像
    @SerializedName("gender")
    val gender: Int? = 0,  //性别
    @SerializedName("diamond")
    var diamond: Double? = 0.0,//钻石数量
    @SerializedName("language")
    val language: String = "",  //语言
    @SerializedName("auto_buy")
    val autoBuy: Int = 0,  //是否自动续费
    @SerializedName("is_app_login")
    val isAppLogin: Int = 0,  //0未登录，1登录
    @SerializedName("is_buy")
    val isBuy: Int = 0,  //0 只提供API调用，不允许购买。1 允许购买。
    @SerializedName("is_vip")
    val isVip: Int = 0,  //是否VIP
    @SerializedName("token")
    var token: String?  = "",  //TOKEN
    @SerializedName("vip_expired")
    var vipExpired: Long = 0,  //VIP到期时间
    @SerializedName("msg_count")
    val msgCount: Int = 0,  //消息数
    @SerializedName("agent_id")
    val agentId: Int = 0,
    @SerializedName("reward")
    val reward: Double = 0.0,//邀请奖励金额
) : Parcelable {

    // vipExpired is in seconds
    fun isVip(): Boolean {
        // Both conditions must hold: the flag must be 1 and the expiry must be in the future. The
        // expiry is in seconds, so it is scaled to milliseconds first; for example, vipExpired =
        // 1000 becomes 1,000,000 ms, which is long past.
        return this.isVip == 1 && this.vipExpired * 1000 > System.currentTimeMillis()
    }
    fun isBindThirdLogin(): Boolean {
        // True when any one of the four third-party ids equals the string "1". A null id simply
        // compares unequal, so it never throws.
        return this.appleUserId == "1" || this.facebookUserId == "1" || this.googleUserId == "1" || this.twitterUserId == "1"
    }

    // Takes the new data but keeps isBuy, token and vipExpired from this instance
    fun createNewUserInfo(newUserInfo: UserInfo?): UserInfo? {
        // A null input returns null rather than a copy of this instance.
        if (newUserInfo == null) return null
        // The arguments are positional, so their order must match the constructor exactly. Only
        // isBuy, token and vipExpired come from this instance.
        return UserInfo(
            newUserInfo.id,
            newUserInfo.username,
            newUserInfo.nickname,
            newUserInfo.appleUserId,
            newUserInfo.facebookUserId,
            newUserInfo.googleUserId,
            newUserInfo.twitterUserId,
            newUserInfo.status,
            newUserInfo.avatar,
            newUserInfo.gender,
            newUserInfo.diamond,
            newUserInfo.language,
            newUserInfo.autoBuy,
            newUserInfo.isAppLogin,
            this.isBuy,
            newUserInfo.isVip,
            this.token,
            this.vipExpired,
            newUserInfo.msgCount,
            newUserInfo.agentId,
            newUserInfo.reward
        )
    }


    override fun describeContents(): Int {
        return 0
    }
    // Write order must mirror the read order in createFromParcel. Adding a field means changing
    // both methods in the same position.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(username)
        parcel.writeString(nickname)
        parcel.writeString(appleUserId)
        parcel.writeString(facebookUserId)
        parcel.writeString(googleUserId)
        parcel.writeString(twitterUserId)
        parcel.writeInt(status)
        parcel.writeString(avatar)
        // A 0 flag marks null. A 1 flag is followed by the value, and the reader relies on this
        // pair.
        if (gender == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(gender.toInt())
        }

        // Same flag scheme as gender, but the value is written as a double.
        if (diamond == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(diamond!!.toDouble())
        }
        parcel.writeString(language)
        parcel.writeInt(autoBuy)
        parcel.writeInt(isAppLogin)
        parcel.writeInt(isBuy)
        parcel.writeInt(isVip)
        parcel.writeString(token)
        parcel.writeLong(vipExpired)
        parcel.writeInt(msgCount)
        parcel.writeInt(agentId)
        parcel.writeDouble(reward)
    }

    companion object CREATOR : Parcelable.Creator<UserInfo> {

        /**
         * The !! reads for id, username and language throw if the parcel holds null in those
         * positions.
         */
        override fun createFromParcel(parcel: Parcel): UserInfo {
            return UserInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
            )
        }

        override fun newArray(size: Int): Array<UserInfo?> {
            return arrayOfNulls(size)
        }
    }
}

fun UserInfo?.hasUnReadMsg(): Boolean {
    // A null receiver gives false. Only a positive count counts as unread.
    return this != null && this.msgCount > 0
}

fun UserInfo?.isDiffUser(userInfo: UserInfo?): Boolean {
    // Two nulls count as the same user. A null compared with a non-null user counts as different,
    // because their ids differ.
    return this?.id != userInfo?.id
}

fun UserInfo?.isLogin(): Boolean {
    // Logged in means only that an instance exists; token and isAppLogin are not checked.
    return this != null
}
