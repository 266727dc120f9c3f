/*
 * An empty fragment-transaction block that leaves the transaction untouched.
 */
package app.dialogs

import androidx.fragment.app.FragmentTransaction

internal val NoOpFragmentHandler: FragmentTransaction.() -> Unit = {}
