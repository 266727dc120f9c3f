/*
 * Routes a view click to an action picked by kind, and casts the target to the type that kind
 * expects, so a target of any other type fails with a ClassCastException. The kinds close the
 * device management screen, post a bookmarks toolbar task, open the home panel and subscribe it
 * again to home events, open authorization from payment options, or call close and click callbacks
 * held by a view. Any other kind calls the target as a no-argument function.
 */
package app.devicemanagement

import android.view.View
import bus.EventBus as RxBus
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.analytics.customprofiles.ErrorConsumer
import com.evsanor.pressreader.android.devicemanagement.DeviceManagementFragment
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar
import com.evsanor.pressreader.android.oem.home.fragment.OemHomeFragment
import com.evsanor.pressreader.android.paymentflow.fragment.PaymentOptionsFragment
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.pressreader.android.settings.ui.view.SettingsItemView
import events.HomeEvent
import events.ToolbarEvent.ToolbarItemType
import home.HomeAction
import home.HomeEventHandler
import home.OemHomeViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.ObjectHelper
import app.navigation.NavigationController as RouterProvider
import app.di2.AppContainer as ServiceLocator
import java.util.concurrent.TimeUnit

class ActionClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(kind) {
            0 -> (target as DeviceManagementFragment).finish()
            1 -> {
                val toolbar = target as PageViewToolbar
                PageViewToolbar.postTask(
                    ToolbarItemType.Bookmarks,
                    toolbar.findViewById(R.id.tools_bookmark)
                )
            }
            2 -> {
                val fragment = target as OemHomeFragment
                val viewModel = fragment.homeViewModel()
                viewModel.actions.setValue(HomeAction.Open())
                // The panel state is set right after the open action is posted, so code reading
                // the state sees Opened from this point on.
                viewModel.panelState = OemHomeViewModel.PanelState.Opened
                val disposables = viewModel.disposables
                // Clearing first drops subscriptions made on earlier clicks before the new one is
                // added, so repeated clicks don't stack home event handlers.
                disposables.clear()
                // Re-subscribes to home events, delivered one second later on the main thread.
                val events = RxBus.instance.listen(HomeEvent::class.java)
                val unit = TimeUnit.SECONDS
                val scheduler = io.reactivex.schedulers.Schedulers.computation()
                ObjectHelper.requireNonNull(unit, "unit is null")
                ObjectHelper.requireNonNull(scheduler, "scheduler is null")
                // The delay is Math.max(0L, 1L), which is 1, in seconds. With the final argument
                // false, errors are passed on at once instead of waiting out the delay.
                // Subscription happens on the io scheduler.
                val observable = io.reactivex.internal.operators.flowable.FlowableDelay(events, Math.max(0L, 1L), unit, scheduler, false).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                val handler = HomeEventHandler(viewModel)
                // The subscription goes into the view model's disposables, so the next click on
                // this kind, or anything else that clears that container, ends it.
                disposables.add(observable.subscribe(ErrorConsumer(1, handler)))
            }
            3 -> {
                val paymentOptionsFragment = target as PaymentOptionsFragment
                // When authorization is disabled in config, this click does nothing.
                if (ServiceLocator.getInstance().getConfig().authorization.enabled) {
                    ServiceLocator.getInstance().getNavigationController()
                            .openAuthorization(RouterProvider.ActivityUtil.getRouter(paymentOptionsFragment.getActivity()), null)
                    // The dialog router may be null, and then the safe call skips closing it.
                    paymentOptionsFragment.getDialogRouter()?.close()
                }
            }
            // A null listener makes this click a no-op.
            4 -> (target as ArticleDetailsView).listener?.onClose()
            // A null click listener makes this click a no-op as well.
            5 -> (target as SettingsItemView).clickListener?.invoke()
            else -> (target as (() -> Unit))()
        }
    }
}
