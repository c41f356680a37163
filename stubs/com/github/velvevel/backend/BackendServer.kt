// Stands in for the app's backend API server (the HTTP side of it): the app's protocol over JDK's
// com.sun.net.httpserver on 127.0.0.1, the port and cipher key taken from the settings in HttpUrl.
package com.github.velvevel.backend

import com.github.velvevel.core.rxhttp.HttpUrl
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** One API call as the backend sees it: the decrypted form fields, the query, the uploaded files. */
class Call(
    val path: String,
    val fields: JsonObject,
    val query: Map<String, String>,
    val files: List<Pair<String, ByteArray>>,
    val token: String?,
    val device: String,
) {
    fun str(key: String): String = fields.get(key)?.takeUnless { it.isJsonNull }?.let {
        if (it.isJsonPrimitive) it.asString else it.toString()
    }.orEmpty()

    fun int(key: String): Int = str(key).toDoubleOrNull()?.toInt() ?: 0
    fun list(key: String): List<String> = when (val e = fields.get(key)) {
        is JsonArray -> e.map { it.asString }
        null -> emptyList()
        else -> listOf(e.asString).filter { it.isNotEmpty() }
    }

    fun page(): Int = query["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
    fun perPage(): Int = query["per-page"]?.toIntOrNull()?.takeIf { it > 0 } ?: 10
}

/** An answer with a code other than 200, carrying the message the app shows. */
class ApiError(val code: Int, message: String) : Exception(message)

class BackendServer(seed: File = File(SEED)) {

    val backend = Backend(JsonParser.parseString(seed.readText()).asJsonObject)
    private var server: HttpServer? = null

    /** Starts listening on 127.0.0.1; port 0 takes a free one. Returns the port. */
    fun start(port: Int = HttpUrl.port): Int {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/") { ex -> try { handle(ex) } finally { ex.close() } }
        s.start()
        server = s
        backend.baseUrl = "http://127.0.0.1:${s.address.port}/"
        return s.address.port
    }

    fun stop() = server?.stop(0)

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimStart('/')
        if (ex.requestMethod == "GET") {
            val bytes = synchronized(backend) { backend.get(path, pairs(ex.requestURI.rawQuery.orEmpty())) }
            if (bytes != null && path.startsWith("img/")) ex.responseHeaders.add("Content-Type", "image/png")
            ex.sendResponseHeaders(if (bytes == null) 404 else 200, bytes?.size?.toLong() ?: -1)
            bytes?.let { ex.responseBody.write(it) }
            return
        }
        val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
        val body = ex.requestBody.readBytes()
        val form = LinkedHashMap<String, String>()
        val files = ArrayList<Pair<String, ByteArray>>()
        if (type.startsWith("multipart/")) {
            multipart(body, type.substringAfter("boundary=").trim('"'), form, files)
        } else {
            form.putAll(pairs(String(body)))
        }
        val encrypted = form.containsKey("s")
        val envelope = JsonObject()
        try {
            val fields = if (encrypted) JsonParser.parseString(Cipher(HttpUrl.encryptKey).decrypt(form.getValue("s"))).asJsonObject
            else JsonObject().also { o -> // a plain form sends a list as key[0], key[1], ...
                form.forEach { (k, v) ->
                    val list = Regex("(.+)\\[\\d+]").matchEntire(k)?.groupValues?.get(1)
                    if (list == null) o.addProperty(k, v)
                    else (o.get(list) as? JsonArray ?: JsonArray().also { o.add(list, it) }).add(v)
                }
            }
            val call = Call(
                path, fields, pairs(ex.requestURI.rawQuery.orEmpty()), files,
                ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.takeIf { it.isNotEmpty() },
                ex.requestHeaders.getFirst("sysUid").orEmpty(),
            )
            val (data, message) = synchronized(backend) { backend.answer(call) }
            envelope.addProperty("code", 200)
            envelope.addProperty("message", message)
            envelope.addProperty("success", true)
            val json = gson.toJson(data)
            if (encrypted) envelope.addProperty("data", Cipher(HttpUrl.encryptKey).encrypt(gson.toJson(json)))
            else envelope.add("data", JsonParser.parseString(json))
        } catch (e: Exception) {
            if (e !is ApiError) e.printStackTrace()
            envelope.addProperty("code", (e as? ApiError)?.code ?: 500)
            envelope.addProperty("message", if (e is ApiError) e.message else "服务器错误")
            envelope.addProperty("success", false)
        }
        val out = gson.toJson(envelope).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(200, out.size.toLong())
        ex.responseBody.write(out)
    }

    private fun pairs(text: String) = text.split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }

    private fun multipart(body: ByteArray, boundary: String, form: MutableMap<String, String>, files: MutableList<Pair<String, ByteArray>>) {
        val text = String(body, Charsets.ISO_8859_1) // one char per byte, so indexes are byte offsets
        text.split("--$boundary").forEach { part ->
            val headEnd = part.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: return@forEach
            val head = part.substring(0, headEnd)
            val name = Regex("(?<!file)name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@forEach
            val content = part.substring(headEnd + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            if (fileName == null) form[name] = String(content) else files += fileName to content
        }
    }

    /** The API's body cipher: AES/CBC/PKCS5Padding, a random iv per message, Base64 JSON {iv, value}. */
    class Cipher(key: String) {
        private val key = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.toByteArray()), "AES")
        private val b64 = Base64.getEncoder()
        private fun cipher(mode: Int, iv: ByteArray) =
            javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(mode, key, IvParameterSpec(iv)) }

        fun encrypt(text: String): String {
            val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
            val value = cipher(javax.crypto.Cipher.ENCRYPT_MODE, iv).doFinal(text.toByteArray())
            val info = JsonObject().apply { addProperty("iv", b64.encodeToString(iv)); addProperty("value", b64.encodeToString(value)) }
            return b64.encodeToString(info.toString().toByteArray())
        }

        fun decrypt(text: String): String {
            val info = JsonParser.parseString(String(Base64.getDecoder().decode(text))).asJsonObject
            val iv = Base64.getDecoder().decode(info.get("iv").asString)
            return String(cipher(javax.crypto.Cipher.DECRYPT_MODE, iv).doFinal(Base64.getDecoder().decode(info.get("value").asString)))
        }
    }

    companion object {
        const val SEED = "stubs/com/github/velvevel/backend/seed.json"
        val gson = GsonBuilder().disableHtmlEscaping().create()
    }
}

/** Runs the stand-in on its own: port and key from the same settings as the app (see README). */
fun main(args: Array<String>) {
    val server = BackendServer(File(args.firstOrNull() ?: BackendServer.SEED))
    val port = server.start()
    println("[backend] listening on http://127.0.0.1:$port/")
}
