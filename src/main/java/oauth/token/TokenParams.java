package oauth.token;

import java.util.HashMap;
import java.util.Map;

import values.NamedValue;

public abstract class TokenParams extends NamedValue {
    /**
     * Stays null until getParams first runs; the field is public, so it may also be set directly.
     */
    public HashMap<String, Object> params;

    public TokenParams(String value) {
        super(value);
    }

    /**
     * Retrieves a map of JSON-compatible parameters associated with the token.
     * <p>
     * If the parameter map is not initialized, it will be created lazily.
     *
     * @return a mutable map of parameter key-value pairs
     */
    public final Map<String, Object> getParams() {
        if (params == null) {
            params = new HashMap<>();
        }
        return params;
    }
}
