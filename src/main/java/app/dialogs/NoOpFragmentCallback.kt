package app.dialogs

import androidx.fragment.app.o0_2

/**
 * Empty receiver lambda; calling it leaves the fragment untouched entirely.
 */
internal val NoOpFragmentCallback: o0_2.() -> Unit = {}
