package imageloading

import android.os.Handler
import android.os.Looper

/**
 * The app's image loading queue: tasks are started one after the other on the main thread, in
 * the order they were queued (each task then loads its image in the background).
 */
object ImageLoading {

    private val queue = Queue()

    @JvmStatic
    fun queue(): Queue = queue

    class Queue internal constructor() {
        private val handler = Handler(Looper.getMainLooper())

        fun enqueue(task: Runnable) {
            handler.post(task)
        }
    }
}
