package com.evsanor.pressreader.android.core.net.exception

/**
 * A JSON call of the content server answered with an error status: code is the HTTP status and
 * the answer's body (the server's error text) is the message.
 */
class JsonException(body: String?, code: Int) : ResponseException(code, body)
