package com.evsanor.pressreader.android.publications.view

import androidx.fragment.app.FragmentManager
import app.di2.AppContainer
import app.publications.ui.SearchSuggestionsAdapter
import app.search2.ClearHistoryTask
import com.evsanor.pressreader.android.publications.fragment.SearchFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The suggestions adapter's listener: hands a tapped suggestion to the view's clicked listener;
 * clearing the history empties the kept queries, then the screen's view model reads the history again.
 */
class SuggestionClickListener(private val view: SearchSuggestionsView) : SearchSuggestionsAdapter.SuggestionListener {
    override fun onSuggestionSelected(query: String?, isFromHistory: Boolean) {
        if (query != null) view.clickedListener?.onSuggestionSelected(query, false)
    }

    override fun onClearHistory() {
        io.reactivex.Completable.fromAction(ClearHistoryTask(AppContainer.getInstance().getJobScheduler()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ FragmentManager.findFragment<SearchFragment>(view).viewModel.loadKeywords() }, { Timber.e(it) })
    }
}
