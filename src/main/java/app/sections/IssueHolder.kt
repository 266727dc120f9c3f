/*
 * Wraps a MyLibraryItem so that PageSectionsCallable can receive it.
 */
package app.sections

import app.library.MyLibraryItem

class IssueHolder(val item: MyLibraryItem)
