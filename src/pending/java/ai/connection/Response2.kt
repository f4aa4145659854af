/*
 * Pairs a ResponseCode with an optional value; toString labels it Response.
 */
package ai.connection

data class Response2(
    val code: ResponseCode, val value: String?
) {
    override fun toString(): String {
        return "Response(code=$code, value=$value)"
    }
}
