// Stands in for MMKV-KTX (com.dylanc.mmkv, not served): properties of an owner kept in the owner's MMKV store
// (com.tencent.mmkv.MMKV, mmapID = the owner's), each under its property's name.
package com.dylanc.mmkv

import androidx.lifecycle.MutableLiveData
import com.tencent.mmkv.MMKV
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class MMKVOwner(val mmapID: String) {
    val kv: MMKV by lazy { MMKV.mmkvWithID(mmapID) }
}

class MMKVProperty<V>(
    private val decode: (String) -> V,
    private val encode: (Pair<String, V>) -> Boolean
) : ReadWriteProperty<MMKVOwner, V> {
    override fun getValue(thisRef: MMKVOwner, property: KProperty<*>): V = decode(property.name)

    override fun setValue(thisRef: MMKVOwner, property: KProperty<*>, value: V) {
        encode(property.name to value)
    }
}

fun MMKVOwner.mmkvBool(default: Boolean = false) =
    MMKVProperty({ kv.decodeBool(it, default) }, { (key, value) -> kv.encode(key, value) })

fun MMKVOwner.mmkvInt(default: Int = 0) =
    MMKVProperty({ kv.decodeInt(it, default) }, { (key, value) -> kv.encode(key, value) })

fun MMKVOwner.mmkvString(default: String = "") =
    MMKVProperty<String>({ kv.decodeString(it, default) }, { (key, value) -> kv.encode(key, value) })

/**
 * One LiveData per property, starting from the stored value; every value it takes (setValue, or postValue once
 * it reaches the main thread) is stored.
 */
fun <V> MMKVProperty<V>.asLiveData() = object : ReadOnlyProperty<MMKVOwner, MutableLiveData<V>> {
    private var liveData: MutableLiveData<V>? = null

    override fun getValue(thisRef: MMKVOwner, property: KProperty<*>): MutableLiveData<V> = synchronized(this) {
        liveData ?: object : MutableLiveData<V>(this@asLiveData.getValue(thisRef, property)) {
            override fun setValue(value: V) {
                super.setValue(value)
                this@asLiveData.setValue(thisRef, property, value)
            }
        }.also { liveData = it }
    }
}
