package sources;

/**
 * The search source of the main menu's subscription repository (the accounts graph makes one and
 * shares it); it holds no state of its own.
 */
public final class SearchSource {
}
