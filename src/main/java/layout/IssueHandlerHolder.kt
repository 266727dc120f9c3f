package layout

import library.IssueActionHandler

/** Holds the order screen's issue handler while the screen is resumed (null otherwise). */
class IssueHandlerHolder {
    var handler: IssueActionHandler? = null
        private set

    fun setHandler(handler: IssueActionHandler?) {
        this.handler = handler
    }
}
