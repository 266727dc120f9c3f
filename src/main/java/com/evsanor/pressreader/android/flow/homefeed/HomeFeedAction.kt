/*
 * Closed set of home feed actions: a last-token carrier and a payload-free Empty.
 */
package com.evsanor.pressreader.android.flow.homefeed

import presenter.PresenterAction

sealed interface HomeFeedAction : PresenterAction {
    data class OnLastTokenProvided(val lastToken: String) : HomeFeedAction
    object Empty : HomeFeedAction
}
