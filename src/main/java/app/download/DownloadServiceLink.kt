package app.download

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import app.di2.AppContainer
import app.dialogs.ProviderResult
import com.evsanor.pressreader.android.core.downloading.DownloadService

/**
 * The app's link to its download service: messages are sent through the service's messenger,
 * binding it on first use; messages sent before the binding completes wait and go out in order.
 */
object DownloadServiceLink {
    private var messenger: Messenger? = null
    private var binding = false
    private val pending = ArrayList<Message>()

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            val bound = Messenger(binder)
            val waiting = synchronized(pending) {
                messenger = bound
                binding = false
                ArrayList(pending).also { pending.clear() }
            }
            waiting.forEach { send(it) }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            synchronized(pending) {
                messenger = null
                binding = false
            }
        }
    }

    /** Asks the service to start the item with this id (message 3). */
    fun startDownload(id: Long) = send(Message.obtain(null, 3, id.toInt(), 0))

    /** Asks the service to cancel and dequeue the item with this id (message 4). */
    fun stopDownload(id: Long) = send(Message.obtain(null, 4, id.toInt(), 0))

    private fun send(message: Message) {
        val target = synchronized(pending) {
            messenger ?: run {
                pending.add(message)
                if (!binding) {
                    binding = true
                    val context = AppContainer.getInstance().appContext
                    context.bindService(Intent(context, DownloadService::class.java), connection, Context.BIND_AUTO_CREATE)
                }
                null
            }
        } ?: return
        try {
            target.send(message)
        } catch (e: RemoteException) {
            timber.log.Timber.e(e)
            synchronized(pending) { messenger = null }
        }
    }
}

/** The app service the library items' downloads go through (AppContainer.appServiceProvider). */
fun dagger.Lazy<ProviderResult>?.startDownload(id: Long) = DownloadServiceLink.startDownload(id)

fun dagger.Lazy<ProviderResult>?.stopDownload(id: Long) = DownloadServiceLink.stopDownload(id)
