/*
 * Concrete token that forwards all six constructor arguments unchanged to AbstractToken and
 * defines no equality rule of its own.
 */
package oauth.token;

import java.util.List;

import authorization.AuthorizationDetail;
import catalog.Catalog;

/**
 * Access token that adds nothing to {@link AbstractToken}.
 */
public final class PlainToken extends AbstractToken {
    public PlainToken(TokenType type, String token, long expiresIn, Catalog scope,
                      List<AuthorizationDetail> authorizationDetails, IssuedTokenType issuedTokenType) {
        super(type, token, expiresIn, scope, authorizationDetails, issuedTokenType);
    }
}
