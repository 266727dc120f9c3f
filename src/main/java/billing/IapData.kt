/*
 * Value holder for a purchase's sku, token and optional user id, each nullable.
 */
package billing

data class IapData(
    val sku: String?,
    val token: String?,
    val userId: String? = null
)
