package app.dialogs

import androidx.fragment.app.o0_2

/**
 * Empty receiver lambda; invoking it does nothing to the fragment.
 */
internal val NoOpFragmentAction: o0_2.() -> Unit = {}
