/*
 * Token subclass whose only addition is equality: this token's value is compared with the other
 * object's toString() result, and type, expiry and scope are ignored.
 */
package oauth.token;

import java.util.List;

import authorization.AuthorizationDetail;
import catalog.Catalog;

/**
 * Access token compared by its value.
 */
public final class DPoPToken extends AbstractToken {
    public DPoPToken(TokenType type, String token, long expiresIn, Catalog scope,
                     List<AuthorizationDetail> authorizationDetails, IssuedTokenType issuedTokenType) {
        super(type, token, expiresIn, scope, authorizationDetails, issuedTokenType);
    }

    @Override
    public final boolean equals(Object obj) {
        // Only another DPoPToken can match; a BearerToken holding the same string is never equal.
        if (obj instanceof DPoPToken) {
            return value.equals(obj.toString());
        }
        return false;
    }
}
