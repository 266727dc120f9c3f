/*
 * Measures the text Layout as filling its maximum constraints and places nothing, leaving size and
 * drawing to the text modifier element.
 */
package app.ui.text

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints

object TextMeasurePolicy : MeasurePolicy {
    @JvmField
    val MEASURE_BLOCK =
        TextPlacementLambda.PLACEMENT_BLOCK

    /**
     * Measurables are ignored, since the Layout is given no children.
     */
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult = layout(
        width = constraints.maxWidth,
        height = constraints.maxHeight,
        placementBlock = MEASURE_BLOCK
    )
}
