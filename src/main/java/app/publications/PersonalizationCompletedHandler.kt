/*
 * After personalization completes, starts store loading when categories are already loading or the
 * local store screen is pending. It then marks categories as loading, posts busy as true and
 * tracks a presented personalization card action.
 */
package app.publications

import analytics.Analytics
import app.di2.AppContainer
import events.PersonalizationEvent

class PersonalizationCompletedHandler(
    private val viewModel: PublicationsHubViewModel,
) : (PersonalizationEvent) -> Unit {

    override fun invoke(it: PersonalizationEvent) {
        // Short-circuits, so user settings are read only when categories are not already loading.
        val shouldLoadStore = viewModel.isLoadingCategories ||
            AppContainer.getInstance().getUserSettings()
                .isScreenPending("DESTINATION_SCREEN_LOCAL_STORE")

        if (shouldLoadStore) {
            viewModel.apply {
                isLoadingCategories = true
                isBusy.postValue(true)
                adsConfig.trackCardAction(
                    Analytics.Event.PersonalizationCompleted,
                    Analytics.Action.Presented,
                    Analytics.Screen.Publications,
                )
            }
        }
    }
}
