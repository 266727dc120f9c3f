package com.evsanor.pressreader.android.publications.view

import app.di2.AppContainer
import app.publications.ui.SearchSuggestionsAdapter
import app.search2.ClearHistoryTask
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The suggestions adapter's listener: hands a tapped suggestion to the view's clicked listener;
 * clearing the history empties the kept queries, then the clicked listener asks for suggestions again.
 */
class SuggestionClickListener(private val view: SearchSuggestionsView) : SearchSuggestionsAdapter.SuggestionListener {
    override fun onSuggestionSelected(query: String?, isFromHistory: Boolean) {
        if (query != null) view.clickedListener?.onSuggestionSelected(query, false)
    }

    override fun onClearHistory() {
        io.reactivex.Completable.fromAction(ClearHistoryTask(AppContainer.getInstance().getJobScheduler()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.clickedListener?.onSuggestionsRequested() }, { Timber.e(it) })
    }
}
