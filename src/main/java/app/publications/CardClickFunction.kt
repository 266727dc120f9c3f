/*
 * When invoked, logs a click on the first captioned card whose id equals cardId; if none matches,
 * nothing happens.
 */
package app.publications

class CardClickFunction(private val viewModel: PublicationsHubViewModel, private val cardId: String) :
    Function1<io.reactivex.disposables.Disposable, Unit> {
    override fun invoke(p1: io.reactivex.disposables.Disposable) {
        val card = viewModel.brazeRepository.captionedCards.firstOrNull { it.id == cardId }
        card?.logClick()
    }
}
