package app.dialogs

import androidx.fragment.app.o0_2

/**
 * Empty receiver lambda that performs no action when it is invoked.
 */
internal val NoOpFragmentHandler: o0_2.() -> Unit = {}
