/*
 * An empty fragment-transaction lambda, passed where a callback is required.
 */
package app.dialogs

import androidx.fragment.app.FragmentTransaction

internal val NoOpFragmentCallback: FragmentTransaction.() -> Unit = {}
