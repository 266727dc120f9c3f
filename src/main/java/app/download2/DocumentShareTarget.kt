package app.download2

import model.ShareTarget

/** A library document as shared and opened: its key as issue id, its id as cid, its title. */
class DocumentShareTarget(item: LibraryDocumentItem) : ShareTarget() {
    init {
        issueId = item.getUniqueKey()
        cid = item.getCid()
        title = item.getTitle()
        displayTitle = item.getTitle()
        libraryItem = item
    }
}
