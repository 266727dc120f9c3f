package com.evsanor.pressreader.android.core.net.exception

/**
 * The content server answered, but with an error: code is the server's error number (callers
 * single out 200, 201 and the authorization codes; -1 when the answer confirmed nothing) and
 * serverMessage its text, which is also the exception's message.
 */
open class ResponseException(
    @JvmField val code: Int,
    @JvmField val serverMessage: String?
) : Exception(serverMessage) {
    /** The server's text, as the screens that show the error read it. */
    val errorMessage: String?
        get() = serverMessage
}
