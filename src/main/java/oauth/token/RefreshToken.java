package oauth.token;

/**
 * Represents a refresh token string value exchanged in OAuth2 flows.
 */
public final class RefreshToken extends TokenParams {
    public static final int DEFAULT_FLAGS = 0;

    public RefreshToken(String value) {
        super(value);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal only to another RefreshToken with the same case-sensitive value.
        if (obj instanceof RefreshToken) {
            return value.equals(obj.toString());
        }
        return false;
    }
}
