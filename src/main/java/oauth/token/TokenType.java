/*
 * Named token type whose equality ignores case, with BEARER, DPOP and NOT_APPLICABLE as shared
 * constants.
 */
package oauth.token;

import values.NamedValue;

public final class TokenType extends NamedValue {
    public static final TokenType BEARER = new TokenType("Bearer");
    public static final TokenType DPOP = new TokenType("DPoP");
    public static final TokenType NOT_APPLICABLE;

    static {
        new TokenType("mac");
        new TokenType("unknown");
        NOT_APPLICABLE = new TokenType("N_A");
    }

    public TokenType(String value) {
        super(value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof TokenType) {
            return value.equalsIgnoreCase(obj.toString());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Lowercasing with Locale.ROOT keeps hashCode consistent with the case-insensitive equals,
        // so "Bearer" and "BEARER" hash alike.
        return value.toLowerCase(java.util.Locale.ROOT).hashCode();
    }
}
