/*
 * Holds the content-card state that ContentCardsSubscriber writes on each update: the raw
 * captioned cards, and the mapped list in cardsState, which cardsFlow and cards expose as one
 * flow.
 */
package app.search3

import app.di.providers2.ContentCardMapper
import com.braze.Braze
import com.braze.models.cards.CaptionedImageCard
import kotlinx.coroutines.flow.MutableStateFlow

class BrazeCardsRepository(val braze: Braze, val mapper: ContentCardMapper) {
    val cardsState = MutableStateFlow(emptyList<CardItem>())
    val cardsFlow = cardsState
    /** The same flow, as the hub's collector (InitBrazeCardsCoroutine) reads it. */
    val cards: kotlinx.coroutines.flow.Flow<List<Any?>> get() = cardsFlow
    /**
     * Holds every captioned card, before the device filter is applied.
     */
    var captionedCards: List<CaptionedImageCard> = emptyList()
    val subscriber = ContentCardsSubscriber(this)
}
