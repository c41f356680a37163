/*
 * Parcelable pair of an avatar id and image; @Parcelize generates its parcel code and CREATOR.
 */
package com.github.velvevel.core.entity.mine

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NetAvatarInfo(val id: String, val img: String) : Parcelable
