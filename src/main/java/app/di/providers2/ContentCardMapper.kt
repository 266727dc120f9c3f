package app.di.providers2

import app.search3.CardItem
import com.braze.models.cards.CaptionedImageCard

/**
 * Turns the captioned image cards the content-card feed delivers into the items the hub shows,
 * keeping their order.
 */
open class ContentCardMapper {
    open fun map(cards: List<CaptionedImageCard>): List<CardItem> =
        cards.map { card ->
            CardItem(card.id, card.imageUrl, card.title, card.description, card.aspectRatio, card.url)
        }
}
