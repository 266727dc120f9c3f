package accountdata

import app.library.CleanupManager

/**
 * The account screens' access to the reader's library items (the account service of the app
 * graph), kept by the account details screen.
 */
class AccountRepository(val accountService: CleanupManager?)
