/*
 * Turns each hub action from the view model into a UI effect on the hub fragment. The effects are
 * opening filters or search, showing order, product-offer, permission and alert dialogs, following
 * deep links or external URLs, and updating the hot-spot button. handle logs the action's class
 * name and then dispatches on its type. Each helper reads only its action and the fragment's
 * routers and controllers, and nothing is kept between calls.
 */
package app.publications.ui2

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import app.publications.PublicationsHubViewModel
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.fragment.BasePublicationsFragment
import com.evsanor.pressreader.android.publications.fragment.PublicationsHubFragment
import app.mylibrary.MyLibraryOpener
import app.di2.AppContainer
import app.permissions.PermissionType
import androidx.core.os.bundleOf
import java.text.SimpleDateFormat
import java.util.Locale
import app.logging.Logger

class ViewEffectHandler(private val fragment: PublicationsHubFragment) {

  suspend fun handle(action: PublicationsHubViewModel.HubAction) {
    val logger = Logger.instance
    logger.tag("PublicationsHubFragment")
    logger.log("processViewEffect " + action.javaClass.canonicalName)
    when (action) {
      is PublicationsHubViewModel.HubAction.OnFilterClicked ->
        fragment.openFilter(action.filter, null)
      is PublicationsHubViewModel.HubAction.OnSearchClicked -> onSearchClicked(action)
      is PublicationsHubViewModel.HubAction.OpenOrder -> onOpenOrder(action)
      is PublicationsHubViewModel.HubAction.OpenDocument ->
        MyLibraryOpener.openDocument(fragment.activity as app.newspaper.listeners.HostActivity, action.document)
      is PublicationsHubViewModel.HubAction.OpenDeepLink -> onOpenDeepLink(action)
      is PublicationsHubViewModel.HubAction.OpenProduct -> onOpenProduct(action)
      is PublicationsHubViewModel.HubAction.OpenFreeTrial -> onOpenFreeTrial(action)
      is PublicationsHubViewModel.HubAction.PermissionsRequested -> onPermissionsRequested(action)
      is PublicationsHubViewModel.HubAction.MirovikStatusChanged ->
        fragment.hotSpotButton?.setStatus(action.status)
    }
  }

  private fun onSearchClicked(event: PublicationsHubViewModel.HubAction.OnSearchClicked) {
    val filter: NewspaperFilter = event.filter
    val parentFragment: Fragment? = fragment.parentFragment
    // A parent that listens for filter selections takes the filter; otherwise the page controller
    // opens it, with the third argument true only when the query is null and the sections are
    // empty.
    if (parentFragment is BasePublicationsFragment.FilterListener) {
      (parentFragment as BasePublicationsFragment.FilterListener).onFilterSelected(filter)
    } else {
      fragment.pageController.openFilter(
        fragment.mainRouter,
        filter,
        filter.query == null && filter.sections.isEmpty(),
        "",
      )
    }
  }

  private fun onOpenOrder(event: PublicationsHubViewModel.HubAction.OpenOrder) {
    val filter = event.filter
    // A service id is passed only when the filter names exactly one service; with none, several or
    // a null filter the order gets null.
    val serviceId = filter?.services?.takeIf { it.size == 1 }?.get(0)?.id
    // The date is formatted as year-month-day with Locale.US so the digits don't depend on the
    // device locale, and only for Recently filters; other kinds or a null date pass null.
    val issueDate = event.date?.let { date ->
      if (filter?.type == NewspaperFilter.Kind.Recently) {
        SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
      } else {
        null
      }
    }
    fragment.navigationController.showOrder(
      fragment.dialogRouter,
      event.cid,
      serviceId,
      issueDate,
      -1,
    )
  }

  private fun onOpenDeepLink(event: PublicationsHubViewModel.HubAction.OpenDeepLink) {
    val link = event.link
    // A parsed link goes to the app's deep-link handler; without one, the raw url is opened by
    // another activity through ACTION_VIEW.
    if (link != null) {
      AppContainer.getInstance()
        .deepLinkHandler
        .openDeepLink(
          fragment.routerFragment,
          fragment.dialogRouter,
          link,
        )
    } else {
      fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.url)))
    }
  }

  private fun onOpenProduct(event: PublicationsHubViewModel.HubAction.OpenProduct) {
    // When showPurchasedDialog is set, only the eligibility alert appears; otherwise the long
    // product offer opens for event.productId.
    if (event.showPurchasedDialog) {
      fragment.showAlertDialog(
        fragment.getString(R.string.trial_error_eligibility_title),
        fragment.getString(R.string.trial_error_eligibility_product),
      )
    } else {
      fragment.navigationController.showProductOffer(
        fragment.dialogRouter,
        bundleOf(
          Pair("is_long", true),
          Pair("product_id", event.productId),
        ),
      )
    }
  }

  private fun onOpenFreeTrial(event: PublicationsHubViewModel.HubAction.OpenFreeTrial) {
    val title: String = fragment.getString(R.string.trial_error_eligibility_title)
    // Cases are checked in order, so a premium user who is also eligible sees the alert, not the
    // offer; this offer bundle carries no product id.
    when {
      event.isPremium -> {
        val message: String = fragment.getString(R.string.trial_error_eligibility_unlimited)
        val button: String =
          fragment.getString(R.string.trial_error_eligibility_unlimited_start_exploring)
        fragment.showAlertDialog(title, message, button)
      }
      event.eligible -> {
        fragment.navigationController.showProductOffer(
          fragment.dialogRouter,
          bundleOf(Pair("is_long", true)),
        )
      }
      else -> {
        // With no attached activity the confirmation dialog is skipped.
        fragment.activity?.let { activity ->
          val builder =
            AlertDialog.Builder(activity).apply {
              setTitle(title)
              setMessage(fragment.getString(R.string.trial_error_eligibility))
              setPositiveButton(R.string.btn_yes, PositiveClickListener(fragment))
              setNegativeButton(R.string.btn_no, NegativeClickListener())
            }
          val dialog: AlertDialog = builder.show()
        }
      }
    }
  }

  private fun onPermissionsRequested(event: PublicationsHubViewModel.HubAction.PermissionsRequested) {
    val permissions: Set<PermissionType> = event.permissions
    // The listener is registered before the permission dialog is shown so it is in place when that
    // dialog sets its result; a null dialogRouter skips registration.
    fragment.dialogRouter?.setFragmentResultListener(
      "permissions",
      PermissionsResultListener(permissions, fragment),
    )

    // PUSH wins: a set with both PUSH and LOCATION shows only the notification dialog, and a set
    // with neither shows nothing while the listener stays registered.
    if (permissions.contains(PermissionType.PUSH)) {
      fragment.navigationController.showNotificationPermission(fragment.dialogRouter)
    } else if (permissions.contains(PermissionType.LOCATION)) {
      fragment.navigationController.showLocationPermission(fragment.dialogRouter)
    }
  }
}
