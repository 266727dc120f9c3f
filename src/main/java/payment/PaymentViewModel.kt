package payment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.LruCache
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dialogs.Resource
import com.evsanor.pressreader.android.core.GetIssuesResponse
import subscriptions.SubscriptionProduct

/**
 * State of the payment options screen for one issue (the "get_issues_result" argument): the
 * featured subscriptions it lists and the steps a tap on an option leads to, sent as
 * PaymentState events.
 */
class PaymentViewModel(
    /** The subscriptions the store offers; empty where no billing client runs (purchases answer unpaid). */
    private val featuredProducts: () -> List<SubscriptionProduct>
) : ViewModel() {

    /** Bitmaps of the bundles' issue covers, kept while the screen lives. */
    class Options(val thumbnailCache: LruCache<String, Bitmap>)

    val options = Options(LruCache(32))
    val events = MutableLiveData<PaymentState>()
    val paymentData = MutableLiveData<Resource<PaymentData>>(Resource.Loading())

    var issuesResponse: GetIssuesResponse? = null
    /** The option (a subscription or a bundle) waiting for sign-in, run again once authorization succeeds. */
    var pendingProduct: Any? = null

    fun initialize(arguments: Bundle) {
        issuesResponse = arguments.getParcelable("get_issues_result")
        load()
    }

    fun load() {
        paymentData.value = Resource.Success(PaymentData(featuredProducts()), false)
    }

    /** A product (subscription or bundle) needs an account: unsigned users authorize first, then the order is placed. */
    fun onProductSelected(product: Any, signedIn: Boolean) {
        if (!signedIn) {
            pendingProduct = product
            events.value = PaymentState.Authorize(PaymentState.AccountAction.AuthorizeAccount, null, REQUEST_AUTHORIZE)
            return
        }
        placeOrder()
    }

    /** Orders the screen's issue; a failed order shows the server error with a retry. */
    fun placeOrder() {
        val response = issuesResponse ?: return
        val cid = response.cid ?: return
        events.value = PaymentState.PlaceOrder(cid, response.date, response.serviceName) { ordered ->
            if (ordered) {
                events.value = PaymentState.OpenNewspaper(cid, response.date, response.serviceName)
            } else {
                events.value = PaymentState.ServerError { placeOrder() }
            }
        }
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_AUTHORIZE && requestCode != REQUEST_REGISTER) return
        val product = pendingProduct
        pendingProduct = null
        // A cancelled sign-in drops the waiting option; a granted one reloads and goes on.
        if (resultCode == Activity.RESULT_OK) {
            load()
            if (product != null) placeOrder()
        }
    }

    companion object {
        const val REQUEST_AUTHORIZE = 20101
        const val REQUEST_REGISTER = 20102
    }
}
