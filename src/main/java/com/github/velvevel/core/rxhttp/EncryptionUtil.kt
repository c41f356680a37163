package com.github.velvevel.core.rxhttp

import android.util.Base64
import com.blankj.utilcode.util.GsonUtils
import com.github.velvevel.core.rxhttp.bean.DataEncryptInfo
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Body cipher of the API: AES/CBC/PKCS5Padding under the SHA-256 of [HttpUrl.encryptKey], with a
 * fresh random iv for every message. A message travels as Base64 of the JSON
 * [DataEncryptInfo] (iv and cipher text, each Base64).
 */
object EncryptionUtil {

    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"

    private fun key() = SecretKeySpec(
        MessageDigest.getInstance("SHA-256").digest(HttpUrl.encryptKey.toByteArray()), "AES"
    )

    fun encryptData(data: String): String {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key(), IvParameterSpec(iv))
        val value = cipher.doFinal(data.toByteArray())
        val info = DataEncryptInfo(encode(iv), encode(value))
        return encode(GsonUtils.toJson(info).toByteArray())
    }

    fun decryptData(data: String): String {
        val json = String(Base64.decode(data, Base64.NO_WRAP))
        val info = GsonUtils.fromJson(json, DataEncryptInfo::class.java)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, key(), IvParameterSpec(Base64.decode(info.iv, Base64.NO_WRAP)))
        return String(cipher.doFinal(Base64.decode(info.value, Base64.NO_WRAP)))
    }

    private fun encode(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
