/*
 * True when the feature's bounds rectangle has its left or its top equal to 0.
 */
package androidx.window.layout

import androidx.window.sidecar.SidecarDisplayFeature

object w_2 : Function1<SidecarDisplayFeature, Boolean> {
    override fun invoke(it: SidecarDisplayFeature): Boolean {
        return it.rect.left == 0 || it.rect.top == 0
    }
}
