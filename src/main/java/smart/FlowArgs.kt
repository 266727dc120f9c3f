package smart

import app.library.MyLibraryItem

/** The arguments of an article flow opened in the reader's flow router: the issue it reads. */
class FlowArgs {
    @JvmField
    var item: MyLibraryItem? = null
}
