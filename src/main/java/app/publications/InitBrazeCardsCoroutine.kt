package app.publications

import kotlinx.coroutines.flow.FlowCollector

/**
 * Helper class to replace usage of lambda expression
 */
class InitBrazeCardsCoroutine(hubViewModelInit: PublicationsHubViewModel) {

    private val hubViewModel = hubViewModelInit

    /**
     * Suspends for as long as the cards flow keeps emitting. Each list replaces contentCards.
     */
    suspend fun invokeSuspend() {
        hubViewModel.brazeRepository.cards.collect(BrazeCardsCollector(hubViewModel))
    }

    /**
     * Helper class to replace usage of lambda expression
     */
    class BrazeCardsCollector(
        private val hubViewModel: PublicationsHubViewModel
    ) : FlowCollector<List<Any?>> {

        override suspend fun emit(value: List<Any?>) {

            val cards = value
            val viewModel = hubViewModel
            viewModel.contentCards = cards

            // An empty list still replaces the stored cards but triggers no refresh.
            if (cards.isNotEmpty()) {
                viewModel.refresh()
            }
        }
    }
}
