/*
 * Sets the switch's checked state with the shared flag raised, so listeners reading the flag can
 * tell this programmatic change apart.
 */
package app.publications.ui

import androidx.appcompat.widget.SwitchCompat
import kotlin.jvm.internal.Ref

internal class SwitchSyncLambda(
    private val updatingCheckbox: Ref.BooleanRef,
    private val checkbox: SwitchCompat
) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        updatingCheckbox.element = true
        checkbox.isChecked = checked
        updatingCheckbox.element = false
    }
}
