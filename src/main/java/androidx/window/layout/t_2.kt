/*
 * Predicate on a sidecar display feature that returns true only when its type is 1 or 2.
 */
package androidx.window.layout

import androidx.window.sidecar.SidecarDisplayFeature

object t_2 : Function1<SidecarDisplayFeature, Boolean> {
    override fun invoke(it: SidecarDisplayFeature): Boolean {
        val type = it.type
        return type == 1 || type == 2
    }
}
