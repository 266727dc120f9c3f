package com.evsanor.pressreader.android.core.net.exception

/** The content server's answer could not be read as the expected document. */
class InvalidResponseException(message: String?) : Exception(message)
