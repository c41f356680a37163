/*
 * Exposes an image's contents as raw bytes, Base64, or size-limited compressed Base64.
 */
package com.github.velvevel.pictureselector

import java.io.IOException

interface Bitmap {

    @Throws(IOException::class)
    fun toBase64(): String

    fun toBase64WithCompress(maxSize:Int): String

    @Throws(IOException::class)
    fun toByteArray(): ByteArray

}
