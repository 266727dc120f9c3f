package tasks

import callbacks.Action
import startup.StartupTask

/**
 * The work App.onCreate hands over once every tracker is registered: each task runs once, in
 * order, on the calling thread.
 */
object StartupTasks {
    private val tasks: List<Action> = listOf(StartupTask())

    @JvmStatic
    fun run() {
        for (task in tasks) {
            task.run()
        }
    }
}
