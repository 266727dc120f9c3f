package oauth.token;

import java.net.URI;

/**
 * The type of a token issued in an exchange, a URI such as urn:ietf:params:oauth:token-type:access_token.
 */
public final class IssuedTokenType {
    public final URI value;

    public IssuedTokenType(URI value) {
        this.value = value;
    }
}
