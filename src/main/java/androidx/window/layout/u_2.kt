/*
 * Keeps a feature unless its bounds have both zero width and zero height; a 0×5 rect passes.
 */
package androidx.window.layout

import androidx.window.sidecar.SidecarDisplayFeature

object u_2 : Function1<SidecarDisplayFeature, Boolean> {
    override fun invoke(it: SidecarDisplayFeature): Boolean {
        return !(it.rect.width() == 0 && it.rect.height() == 0)
    }
}
