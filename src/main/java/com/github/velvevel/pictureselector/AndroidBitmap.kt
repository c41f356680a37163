/*
 * Reads the file at path on every call and returns its bytes raw or as Base64 without line breaks.
 */
package com.github.velvevel.pictureselector

import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * [Bitmap] over a local image file.
 */
class AndroidBitmap(private val path: String) : Bitmap {

    override fun toBase64(): String = Base64.encodeToString(toByteArray(), Base64.NO_WRAP)

    /**
     * Re-encodes as JPEG, lowering the quality until the bytes fit in [maxSize] KB (or quality 10).
     */
    override fun toBase64WithCompress(maxSize: Int): String {
        val bytes = toByteArray()
        // maxSize is in KB, so 500 means a limit of 512,000 bytes; a file within it is returned
        // unchanged.
        if (bytes.size <= maxSize * 1024) return Base64.encodeToString(bytes, Base64.NO_WRAP)
        // Bytes that do not decode as an image come back unchanged.
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            ?: return Base64.encodeToString(bytes, Base64.NO_WRAP)
        val out = ByteArrayOutputStream()
        var quality = 90
        do {
            // The reset leaves the stream holding only the latest attempt, and the lowest quality
            // tried is 10.
            out.reset()
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, quality, out)
            quality -= 10
        } while (out.size() > maxSize * 1024 && quality >= 10)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    override fun toByteArray(): ByteArray = File(path).readBytes()
}
