// Stands in for RxHttp's KeyValuePair (rxhttp.wrapper.entity, not served): one form or query field.
package rxhttp.wrapper.entity

class KeyValuePair(val key: String, val value: Any)
