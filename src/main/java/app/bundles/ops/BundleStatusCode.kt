package app.bundles.ops

/**
 * The state of a bundle the user holds, by the server's "status-name" of a user product; the names
 * are the server's, so a name not listed here fails to parse.
 */
enum class BundleStatusCode {
    Active,
    Inactive,
    Suspended,
    Cancelled,
    Expired
}
