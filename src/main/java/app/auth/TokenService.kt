package app.auth

/**
 * Hands out the signed-in reader's one-time tokens for the web pages the app opens on the
 * reader's behalf (a purchase page takes a BUY token in its url).
 */
interface TokenService {
    enum class TokenType {
        /** For the web purchase pages. */
        BUY
    }

    /** A fresh token of the type, for the current account. */
    fun getToken(type: TokenType): String
}
