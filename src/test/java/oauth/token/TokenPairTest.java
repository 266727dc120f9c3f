/*
 * Checks the single JSON object a token pair's toString writes, with the keys in a fixed order.
 */
package oauth.token;

import static org.junit.Assert.assertEquals;

import catalog.Catalog;
import org.junit.Test;

public class TokenPairTest {

    @Test
    public void writesTheAccessAndRefreshTokensAsOneJsonObject() {
        Catalog scope = new Catalog();
        scope.add("read");
        scope.add("write");
        TokenPair pair = new TokenPair(
                new BearerToken(TokenType.BEARER, "abc", 3600, scope, null, null), new RefreshToken("def"));

        // The scope's entries come out joined by one space, after the refresh token and before the
        // token type.
        assertEquals("{\"access_token\":\"abc\",\"refresh_token\":\"def\",\"scope\":\"read write\","
                + "\"token_type\":\"Bearer\",\"expires_in\":3600}", pair.toString());
    }

    @Test
    public void leavesOutAnExpiryThatIsNotSetAndAMissingRefreshToken() {
        TokenPair pair = new TokenPair(new PlainToken(TokenType.DPOP, "abc", 0, null, null, null), null);

        // An expiry of 0, a null scope and a null refresh token each drop their key.
        assertEquals("{\"access_token\":\"abc\",\"token_type\":\"DPoP\"}", pair.toString());
    }
}
