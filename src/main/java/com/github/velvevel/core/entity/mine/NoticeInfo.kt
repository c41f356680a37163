/*
 * Holds one notice that Gson reads from JSON, plus a display time derived from createdAt; status
 * and isOpen are var, so they can change after parsing.
 */
package com.github.velvevel.core.entity.mine

import com.github.velvevel.core.ext.second2String
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NoticeInfo(
        @SerializedName("id")
        val id: String = "",
        @SerializedName("type")
        val type: Int = 0,
        @SerializedName("title")
        val title: String = "",
        @SerializedName("msg")
        val msg: String = "",
        @SerializedName("status")
        var status: Int = 0,
        @SerializedName("created_at")
        val createdAt: Long? = null,
        @Expose
        var isOpen:Boolean=false
){
        /**
         * Recomputed on each read by passing the nullable createdAt to second2String, and the
         * result is asserted non-null with !!.
         */
        val showTime:String
        get() {
                return createdAt.second2String()!!
        }
}
