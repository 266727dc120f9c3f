/*
 * Copies each download state into the details view model's download progress live data.
 */
package app.books.ui

import app.downloadprompt.NewspaperStateHolder

class CategoryResultForwarder(private val viewModel: BookDetailsViewModel) : (NewspaperStateHolder.State) -> Unit
{
    override fun invoke(state: NewspaperStateHolder.State)
    {
        viewModel.downloadProgressState.setValue(state)
    }
}
