package com.braze.ui.inappmessage.views

import app.dialogs.Resource
import collection.CollectionAdapter
import com.evsanor.pressreader.android.flow.TextViewFeedFragment

/**
 * Hears when a feed list starts and ends loading. Kind 1: the text view of an issue, which
 * blocks its list while a translated text loads (the end of the load is handled by its load
 * listener, which shows the outcome).
 */
class e_2(private val kind: Int, private val target: Any) : CollectionAdapter.StateListener {

    override fun onLoadingChanged(loading: Boolean) {
        when (kind) {
            1 -> {
                val fragment = target as TextViewFeedFragment
                if (loading && fragment.feedState.translationKey != null) {
                    fragment.applyLoadingState(Resource.Loading(), null)
                }
            }
        }
    }
}
