/*
 * Provides one shared placement block that places nothing, used by TextMeasurePolicy.
 */
package app.ui.text

import androidx.compose.ui.layout.Placeable

class TextPlacementLambda : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) = Unit

    companion object {
        @JvmField
        val PLACEMENT_BLOCK: Function1<Placeable.PlacementScope, Unit> = TextPlacementLambda()
    }
}
