package diagnostics

import app.di2.AppContainer
import java.io.File
import java.util.concurrent.Callable

/**
 * Gathers the app's log for a feedback mail: the system log of this process as it stands
 * (logcat's dump, with times), written to logs/app_log.txt in the cache directory, which it
 * returns. A log that cannot be read fails the call.
 */
class LogsCollector : Callable<File> {
    override fun call(): File {
        val dir = File(AppContainer.getInstance().appContext.cacheDir, "logs")
        dir.mkdirs()
        val file = File(dir, "app_log.txt")
        val process = ProcessBuilder(
            "logcat", "-d", "-v", "time", "--pid", android.os.Process.myPid().toString()
        )
            .redirectErrorStream(true)
            .redirectOutput(file)
            .start()
        val exit = process.waitFor()
        check(exit == 0) { "logcat ended with $exit" }
        return file
    }
}
