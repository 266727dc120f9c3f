/*
 * Dispatches an RxJava result by kind: kinds 0 and 1 call the target as a callback, other kinds
 * treat it as a deep-link dialog's result handler and open the received link.
 */
package app.bundles.ops

import android.app.Dialog
import app.dialogs.MutableRef
import app.di2.AppContainer
import app.navigation.NavigationController
import app.popup.DeepLinkDialog
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem

class DialogConsumerAdapter(
    private val kind: Int,
    private val target: Any
) : io.reactivex.functions.Consumer<Any?> {
    override fun accept(result: Any?) {
        when (kind) {
            0 -> (target as (Any?) -> Unit)(result)
            1 -> (target as (Any?) -> Unit)(result)
            else -> {
                val handler = target as DeepLinkDialog.ResultHandler
                // The result must be a MutableRef; when its value is null, no navigation happens.
                val ref = result as MutableRef<*>
                if (ref.value != null) {
                    // Opens the received deep link from the dialog's routers
                    val dialog: Dialog = handler.dialog
                    // Both routers are looked up from the dialog's context, and either may be
                    // null; they are passed as is to the deep-link router.
                    val router: RouterFragment? = NavigationController.getRouter(dialog.context)
                    val secondaryRouter: RouterFragment? = NavigationController.getSecondaryRouter(dialog.context)
                    AppContainer.getInstance().deepLinkRouter.openDeepLink(
                        router,
                        secondaryRouter,
                        ref.value as DeepLinkItem
                    )
                }
            }
        }
    }
}
