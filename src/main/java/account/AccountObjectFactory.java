package account;

/** One of the account answer parsers the app graph keeps (the service repository holds it). */
public final class AccountObjectFactory {
}
