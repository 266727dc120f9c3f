/*
 * Turns each matched SAX start element into one AdUnit appended to the shared items list, choosing
 * the subtype from its position and placement attributes.
 */
package app.api

import android.sax.StartElementListener
import org.xml.sax.Attributes
import ads.AdPlacement
import ads.AdPosition
import ads.AdUnit

class AdUnitParser(private val items: ArrayList<AdUnit>) : StartElementListener {
    override fun start(attributes: Attributes) {
        val placement = AdPlacement.fromName(attributes.getValue("placement"))
        val position = AdPosition.fromName(attributes.getValue("position"))
        // INLINE is tested first, so it wins for any placement. INTERSTITIAL yields the
        // interstitial type only for ARTICLE or FIRST_ARTICLE placements, and every other
        // combination falls back to a basic unit.
        items.add(when {
            position == AdPosition.INLINE -> {
                // A missing or non-numeric inlinePosition makes toInt throw, so no unit is added
                // for this element.
                AdUnit.InlineAdUnit(
                        unitId = attributes.getValue("unitId"),
                        placement = placement,
                        position = position,
                        inlinePosition = attributes.getValue("inlinePosition").toInt())
            }
            position == AdPosition.INTERSTITIAL && (placement == AdPlacement.ARTICLE || placement == AdPlacement.FIRST_ARTICLE) -> {
                AdUnit.InterstitialAdUnit(
                        unitId = attributes.getValue("unitId"),
                        placement = placement,
                        position = position,
                        interstitialFirst = attributes.getValue("interstitialFirst").toInt(),
                        interstitialBetween = attributes.getValue("interstitialBetween").toInt(),
                        interstitialPerSession = attributes.getValue("interstitialPerSession").toInt(),
                        interstitialSizes = attributes.getValue("interstitialSizes").split(",").map { size ->
                            val parts = size.split("x")
                            // Each comma-separated size is width x height, so "300x250,320x50"
                            // becomes [(300, 250), (320, 50)]. An entry with no x fails on
                            // parts[1].
                            Pair(parts[0].toInt(), parts[1].toInt())
                        }
                )
            }
            else -> {
                AdUnit.BasicAdUnit(
                        unitId = attributes.getValue("unitId"),
                        placement = placement,
                        position = position)

            }
        })
    }
}
