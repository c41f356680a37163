/*
 * Keeps the user's info and a screen flag in the MMKV store with id "user", and exposes both as
 * LiveData.
 */
package com.github.velvevel.core.mmkv

import androidx.lifecycle.MutableLiveData
import com.dylanc.mmkv.MMKVOwner
import com.dylanc.mmkv.MMKVProperty
import com.dylanc.mmkv.asLiveData
import com.dylanc.mmkv.mmkvBool
import com.github.velvevel.core.entity.UserInfo

object UserRepository : MMKVOwner(mmapID = "user") {

    /**
     * Stores UserInfo as a Parcelable under the property's key and reads it back with
     * decodeParcelable.
     */
    val userInfo: MutableLiveData<UserInfo> by MMKVProperty(
        decode = { key -> kv.decodeParcelable(key, UserInfo::class.java) },
        encode = { (key, value) -> kv.encode(key, value) }
    ).asLiveData()

    val clearScreen: MutableLiveData<Boolean> by mmkvBool(false).asLiveData()

    fun logout() {
        // postValue applies null later on the main thread, while exitLogin is written immediately.
        userInfo.postValue(null)
        ConfigRepository.exitLogin = true
    }
}
