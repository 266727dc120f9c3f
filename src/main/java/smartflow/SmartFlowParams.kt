package smartflow

import app.library.MyLibraryItem

/** What a flow router opens a reading mode with: for SmartFlow, the issue it reads. */
class SmartFlowParams(var libraryItem: MyLibraryItem? = null)
