package app.download2

import app.library.MyLibraryItem
import model.Issue
import java.io.FileNotFoundException
import java.util.concurrent.Callable

/** Loads a library document's pages as laid out in its files, kept as the item's article index. */
class IssueSubscribe(private val item: MyLibraryItem) : Callable<Any> {
    override fun call(): Any = item.articleIndex
        ?: (Issue.load(item) ?: throw FileNotFoundException(item.getLayoutDir().path)).also {
            item.articleIndex = it
            item.status = it.getPages(false).size
        }
}
