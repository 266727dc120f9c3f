/*
 * Runs one of four jobs chosen by action, casting target and argument to the types that job needs,
 * so a mismatched pair throws ClassCastException. Action 0 runs a block and then releases a scoped
 * runnable, 1 publishes a list's visible row count, 2 forwards a bookmark change to the fragment
 * host, and any other value posts an endpoint teardown script.
 */
package app.tasks2

import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tasks.TextViewDialog
import app.webview.WebviewDestroyScript
import app.webview.WebviewEndpoint
import app.webview.WebviewRelay
import library.issues.MyLibraryViewModel

class DispatchTask(
    @JvmField val action: Int,
    @JvmField val target: Any,
    @JvmField val argument: Any
) : Runnable {
  override fun run() {
    when (action) {
      0 -> {
        val releasable = target as LocaleUtils.ScopedRunnable
        val block = argument as Runnable
        // The finally block releases the scoped runnable even when the block throws.
        try {
          block.run()
        } finally {
          releasable.release()
        }
      }
      1 -> {
        val list = target as RecyclerView
        val viewModel = argument as MyLibraryViewModel
        val layoutManager = list.layoutManager as LinearLayoutManager
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (first != RecyclerView.NO_POSITION && last != RecyclerView.NO_POSITION) {
          // Both positions are inclusive, so first 3 and last 7 publish 5; nothing is published
          // while either is NO_POSITION, as with an empty list.
          viewModel.countSubject.publish((last + 1) - first)
        }
      }
      2 -> {
        val bridge = target as TextViewDialog.JsBridge
        val params = argument as Map<*, *>
        // The bookmark id is passed only when action equals "added"; any other action passes null
        // in its place.
        val articleId = params["artid"] as String?
        bridge.outer.fragmentHost.updateBookmark(
          articleId,
          if ("added" == params["action"]) params["bookmarkId"] as String? else null
        )
      }
      else -> {
        val webviewRelay = target as WebviewRelay
        val endpoint = argument as WebviewEndpoint
        val instance = webviewRelay
        val scriptContent = "FlowPub_Core_WebviewRelay_exports.destroyEndpoint('${endpoint.id}')"
        val context = instance.view.context
        // The Handler is bound to the main looper of the view's context, so the script object runs
        // on the main thread whatever thread calls run.
        val handler = Handler(context.mainLooper)
        handler.post(
            WebviewDestroyScript(
                instance,
                scriptContent
            )
        )
      }
    }
  }
}

/** The count publisher of the library list (the view model's subject) takes the new count. */
private fun <T : Any> io.reactivex.subjects.BehaviorSubject<T>.publish(value: T) = onNext(value)
