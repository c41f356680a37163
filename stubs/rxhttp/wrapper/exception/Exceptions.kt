// Stands in for RxHttp's exceptions (rxhttp.wrapper.exception, not served).
package rxhttp.wrapper.exception

import java.io.IOException
import okhttp3.Response

/** The server answered, but not with what was asked for: errorCode is its code. */
class ParseException(val errorCode: String, message: String?, val response: Response?) : IOException(message)

/** The server answered with an HTTP error status. */
class HttpStatusCodeException(response: Response) : IOException("${response.code} ${response.message}".trim()) {
    val statusCode = response.code
}
