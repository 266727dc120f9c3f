package feed;

/**
 * The feed the main menu's subscription repository is built over (the accounts graph makes one and
 * shares it); it holds no state of its own.
 */
public final class Feed {
}
