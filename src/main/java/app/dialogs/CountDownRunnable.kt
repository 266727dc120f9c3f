/*
 * An Rx Action that releases one count of the given CountDownLatch each time it runs.
 */
package app.dialogs

import io.reactivex.functions.Action
import java.util.concurrent.CountDownLatch

class CountDownRunnable(val latch: CountDownLatch) : Action {
    override fun run() = latch.countDown()
}
