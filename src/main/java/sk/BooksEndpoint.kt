package sk

import app.api.ActivationRequest

/**
 * The books service's call groups (books, their content, licences, purchases, the library); each is
 * asked at the content server the app talks to (null before the app set its server addresses).
 */
enum class BooksEndpoint {
    BOOKS, CONTENT, LICENSES, PURCHASE, LIBRARY;

    val url: String?
        get() = ActivationRequest.serverPaths[ActivationRequest.serverMode]
}
