/*
 * Keeps app-wide settings in the MMKV store with id "config". Some are exposed as LiveData-backed
 * properties. HAS_PAY and adConfigInfo are plain fields that live only in memory, so they reset
 * when the process restarts.
 */
package com.github.velvevel.core.mmkv

import androidx.lifecycle.MutableLiveData
import com.dylanc.mmkv.MMKVOwner
import com.dylanc.mmkv.asLiveData
import com.dylanc.mmkv.mmkvBool
import com.dylanc.mmkv.mmkvInt
import com.dylanc.mmkv.mmkvString
import com.github.velvevel.core.entity.main.AdConfigInfo

object ConfigRepository : MMKVOwner(mmapID = "config") {
    var HAS_PAY = false

    val firstRunApp: MutableLiveData<Boolean> by mmkvBool(true).asLiveData()

    var deviceId: String by mmkvString("")

    /**
     * Holds a list as text, starting from the empty array string "[]".
     */
    val searchHistoryList: MutableLiveData<String> by mmkvString("[]").asLiveData()

    //是否退出登录
    var exitLogin: Boolean by mmkvBool(false)

    var nextAppOpenAdStation: Int by mmkvInt(0)

    var channel: String by mmkvString("")

    var adConfigInfo = AdConfigInfo()

    val unlockType: MutableLiveData<Int> by mmkvInt(0).asLiveData()
}
