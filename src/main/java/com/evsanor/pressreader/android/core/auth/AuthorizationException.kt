package com.evsanor.pressreader.android.core.auth

/**
 * Device or user authorization failed; message says why for the user, cause is the error that
 * ended the attempt (when there was one).
 */
class AuthorizationException : Exception {
    constructor(message: String?) : super(message)
    constructor(cause: Throwable?) : super(cause)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
