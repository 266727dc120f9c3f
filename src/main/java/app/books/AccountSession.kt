package app.books

/**
 * The signed-in account's session as the process-wide container keeps it (AppContainer
 * .accountSessionManager); nothing reads it yet beyond holding it.
 */
class AccountSession
