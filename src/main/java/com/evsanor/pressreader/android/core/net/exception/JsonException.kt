package com.evsanor.pressreader.android.core.net.exception

/**
 * A JSON call of the content server answered with an error status: code is the HTTP status and
 * the server's error text is the message: the answer's "message" when its body is a JSON object
 * holding one, else the body.
 */
class JsonException(body: String?, code: Int) : ResponseException(code, serverText(body)) {
    private companion object {
        fun serverText(body: String?): String? =
            runCatching { com.google.gson.JsonParser.parseString(body).asJsonObject["message"].asString }.getOrDefault(body)
    }
}
