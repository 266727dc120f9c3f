package app.publications

class CardClickFunction(private val viewModel: PublicationsHubViewModel, private val cardId: String) :
    Function1<dv.Disposable, Unit> {
    override fun invoke(p1: dv.Disposable) {
        // If no card with this id remains, no click is logged.
        val card = viewModel.brazeRepository.captionedCards.firstOrNull { it.id == cardId }
        card?.logClick()
    }
}
