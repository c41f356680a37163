package com.github.velvevel.core.rxhttp

/**
 * Where the API lives and whether bodies travel encrypted. Paths carry no leading slash, so the
 * base URL ends in "/". The settings are system properties shared with the backend stand-in
 * (stubs/com/github/velvevel/backend): `hmjc.api.port` picks the port on this machine,
 * `hmjc.api.encrypt=false` turns the body encryption off, `hmjc.api.key` is the cipher key.
 */
object HttpUrl {

    const val DEFAULT_PORT = 8765

    val port: Int
        get() = System.getProperty("hmjc.api.port")?.toIntOrNull() ?: DEFAULT_PORT

    val baseUrl: String
        get() = "http://127.0.0.1:$port/"

    val isNeedEncrypt: Boolean
        get() = System.getProperty("hmjc.api.encrypt") != "false"

    val encryptKey: String
        get() = System.getProperty("hmjc.api.key") ?: "hmjc-short-drama-api-key"
}
