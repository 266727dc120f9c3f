package wu

import app.library.MyLibraryItem

/**
 * The PDF pages of a downloaded library issue, as the radio screen's page previews draw them.
 * local tells that the pages are read from the downloaded file rather than from the server.
 */
class IssuePdfSource(val item: MyLibraryItem, val local: Boolean)
