/*
 * An empty fragment-transaction block for callers that need no changes.
 */
package app.dialogs

import androidx.fragment.app.FragmentTransaction

internal val NoOpFragmentAction: FragmentTransaction.() -> Unit = {}
