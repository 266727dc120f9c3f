/*
 * Braze listener that runs on each content-card update. It stores all captioned-image cards on the
 * repository, logs an impression for those aimed at Android, and publishes them, mapped, to
 * cardsState.
 */
package app.search3

import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import com.braze.models.cards.CaptionedImageCard

class ContentCardsSubscriber(val owner: BrazeCardsRepository) : IEventSubscriber<ContentCardsUpdatedEvent> {
    override fun trigger(event: ContentCardsUpdatedEvent) {
        val allCaptionedCards = event.allCards.filterIsInstance<CaptionedImageCard>()
        owner.captionedCards = allCaptionedCards
        // Only cards whose 'targeted_device' extra is "android" are shown
        val message = allCaptionedCards.filter {
            // Cards without extras or without this key fail the test; case is ignored.
            it.extras?.getOrDefault("targeted_device", "")?.equals("android", ignoreCase = true) == true
        }
        message.forEach { card -> card.logImpression() }
        // Each update replaces the whole list rather than adding to it.
        owner.cardsState.value = owner.mapper.map(message)
    }
}
