/*
 * Returns false only for a type-1 feature whose bounds have nonzero width and nonzero height;
 * every other feature passes.
 */
package androidx.window.layout

import androidx.window.sidecar.SidecarDisplayFeature

object v_2 : Function1<SidecarDisplayFeature, Boolean> {
    override fun invoke(it: SidecarDisplayFeature): Boolean {
        return it.type != 1 || it.rect.width() == 0 || it.rect.height() == 0
    }
}
