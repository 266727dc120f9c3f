/*
 * Triggers navigation through the app container's controller and returns the item's book, or Unit
 * when there is none.
 */
package app.mylibrary

import android.app.Activity
import app.di2.AppContainer

class OpenBookAction(
    val result: OpenBookHelper.BookWithService,
    activity: Activity
) : () -> Any {
    override fun invoke(): Any {
        val navigationController = AppContainer.getInstance().navigationController
        val book = result.item.book
        navigationController.navigate()
        return book ?: Unit
    }
}
