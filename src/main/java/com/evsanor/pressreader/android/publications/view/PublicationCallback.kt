package com.evsanor.pressreader.android.publications.view

import app.di2.AppContainer
import app.publications.ui3.ImageCallback
import app.search.Category
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import rj.SectionParams

/**
 * The Interests page's taps: the chosen interest becomes the category section the search opens (the
 * view model's homeFeedLiveData, as the all-results carousel posts it).
 */
class PublicationCallback(private val view: SearchResultsInterestsView) : PublicationActionHandler.PublicationActionCallback {
    override fun onSelected(category: Category) {
        view.viewModelRef.get()?.homeFeedLiveData?.postValue(HomeFeedSection(SectionParams(category.id, category.name, 0.0)))
        AppContainer.getInstance().trackerProvider.onInterestSelected(false)
    }

    /** The page's cells show no pictures: nothing asks for one. */
    override fun onOpened(str: String, i: Int, openSource: ImageCallback) {
    }
}
