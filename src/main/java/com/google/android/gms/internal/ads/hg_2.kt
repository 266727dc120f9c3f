package com.google.android.gms.internal.ads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * The app's own helper (R8 placed it in this package): the outlined form of
 * `scope.launch(context, start) { ... }` with its default-argument mask (2: start left to its
 * default). The body is given the coroutine's scope; it never suspends, so it gets no
 * continuation.
 */
object hg_2 {
    @JvmStatic
    fun d(scope: CoroutineScope, context: CoroutineContext, start: CoroutineStart?, block: (Any?, Any?) -> Unit, mask: Int): Job =
        scope.launch(context, if (mask and 2 != 0 || start == null) CoroutineStart.DEFAULT else start) {
            block(this, null)
        }
}
