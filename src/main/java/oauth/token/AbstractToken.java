/*
 * Base token whose buildParams builds a new JsonObject from the extra parameters held by
 * TokenParams plus the standard OAuth response fields; toJson serializes that object compactly.
 * Only the type is required, while expiry, scope, authorization details and issued token type
 * appear only when set.
 */
package oauth.token;

import authorization.AuthorizationDetail;
import catalog.Catalog;
import json.JsonObject;
import json.JsonStyle;

import java.util.List;
import java.util.Objects;

/**
 * Common base for access tokens: holds the token type, value, expiration time,
 * scope, authorization details and issued token type, and serializes them to JSON.
 */
public abstract class AbstractToken extends TokenParams {
    public static final int NO_FLAGS = 0;
    public final TokenType type;
    public final long expiresIn;
    public final Catalog scope;
    public final List<AuthorizationDetail> authorizationDetails;
    public final IssuedTokenType issuedTokenType;

    public AbstractToken(TokenType type, String token, long expiresIn, Catalog scope,
                         List<AuthorizationDetail> authorizationDetails, IssuedTokenType issuedTokenType) {
        super(token);
        // A null type fails here with NullPointerException, so buildParams can read type.value
        // without a check.
        this.type = Objects.requireNonNull(type);
        this.expiresIn = expiresIn;
        this.scope = scope;
        this.authorizationDetails = authorizationDetails;
        this.issuedTokenType = issuedTokenType;
    }


    public final JsonObject buildParams() {
        JsonObject values = new JsonObject();
        // Extra parameters go in first, so the standard fields written after them replace any
        // extra entry with the same key.
        values.putAll(getParams());
        values.put("access_token", value);
        values.put("token_type", type.value);
        // Zero or negative expiresIn reports no expiry: 3600 gives expires_in 3600, while 0 leaves
        // the key out.
        if (expiresIn > 0) {
            values.put("expires_in", expiresIn);
        }
        if (scope != null) {
            values.put("scope", scope.toString());
        }
        if (authorizationDetails != null) {
            values.put("authorization_details", AuthorizationDetail.serialize(authorizationDetails));
        }
        if (issuedTokenType != null) {
            values.put("issued_token_type", issuedTokenType.value.toString());
        }
        return values;
    }

    @Override
    public final String toJson() {
        return JsonObject.serialize(buildParams(), JsonStyle.COMPACT);
    }
}
