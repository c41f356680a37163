// Stands in for RxHttp's toFlow extensions (rxhttp, not served): each collect sends the request, parses the
// response off the main thread with the given parser and emits the result; cancelling the collector cancels the call.
package rxhttp

import kotlin.coroutines.resumeWithException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.parse.Parser
import rxhttp.wrapper.parse.SmartParser
import java.io.IOException

fun <T> CallFactory.toFlow(parser: Parser<T>): Flow<T> = flow {
    val call = newCall()
    emit(suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { call.cancel() }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = continuation.resumeWithException(e)

            override fun onResponse(call: Call, response: Response) =
                continuation.resumeWith(runCatching { response.use { parser.onParse(it) } })
        })
    })
}

/** The whole body converted to T. */
@OptIn(ExperimentalStdlibApi::class)
inline fun <reified T> CallFactory.toFlow(): Flow<T> = toFlow(SmartParser<T>(typeOf<T>().javaType))
