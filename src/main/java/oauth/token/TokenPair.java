package oauth.token;

import java.util.AbstractMap;
import java.util.HashMap;

import json.JsonObject;
import json.JsonStyle;

/**
 * Token pair representing a combination of an access token and a refresh token.
 */
public class TokenPair {
    public final AbstractToken accessToken;
    public final RefreshToken refreshToken;

    /**
     * Creates a new {@code TokenPair} instance with the specified tokens.
     *
     * @param accessToken  the access token
     * @param refreshToken the refresh token
     */
    public TokenPair(AbstractToken accessToken, RefreshToken refreshToken) {
        new HashMap<>();
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }


    public JsonObject buildMap() {
        // accessToken must not be null; it supplies the base map, newly built on each call.
        JsonObject pairParams = accessToken.buildParams();
        // A null refresh token leaves only the access token fields.
        if (refreshToken != null) {
            AbstractMap<String, Object> refreshParams = new JsonObject();
            refreshParams.putAll(refreshToken.getParams());
            refreshParams.put("refresh_token", refreshToken.value);
            // Refresh params are merged last, so a shared key wins: a refresh param named "scope"
            // replaces the access token's scope.
            pairParams.putAll(refreshParams);
        }
        return pairParams;
    }

    @Override
    public final String toString() {
        return JsonObject.serialize(buildMap(), JsonStyle.COMPACT);
    }
}
