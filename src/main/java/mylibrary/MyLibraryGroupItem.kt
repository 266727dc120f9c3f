package mylibrary

/** The one library item (group) a screen shows, as the library controller tracks it. */
typealias MyLibraryGroupItem = app.mylibrary.LibraryItemHolder
