package app.api;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Error numbers of the content server's answers, as the authorization screens single them out.
 */
public final class ErrorCodes {

    /** The answer is about the account's own credentials. */
    public static final int INVALID_USER = 100;
    public static final int INVALID_PASSWORD = 101;
    public static final int INVALID_ACTIVATION = 102;
    public static final int ACCOUNT_LOCKED = 103;

    /**
     * Codes that mean the user name, password or activation number were refused: the screens show
     * their own "authorization failed" text for these rather than the server's wording.
     */
    public static final HashSet<Integer> authorizationErrors = new HashSet<>(
            Arrays.asList(INVALID_USER, INVALID_PASSWORD, INVALID_ACTIVATION, ACCOUNT_LOCKED));

    private ErrorCodes() {
    }
}
