package payment

import android.os.Bundle
import java.util.Date

/** One-off requests of PaymentViewModel to its screen. */
sealed class PaymentState {
    class ShowMessage(val message: String) : PaymentState()

    object SignIn : PaymentState()

    /** Opens registration or authorization; the result comes back under requestCode. */
    class Authorize(val action: AccountAction, val arguments: Bundle?, val requestCode: Int) : PaymentState()

    /** Opens an issue that needs no purchase. */
    class OpenFreeIssue(val cid: String, val date: Date?, val serviceName: String?) : PaymentState()

    /** Opens the newspaper of the issue once access was granted. */
    class OpenNewspaper(val cid: String, val date: Date?, val serviceName: String?) : PaymentState()

    /** Orders the issue through an IssueLoader; its result goes to onResult. */
    class PlaceOrder(
        val cid: String,
        val date: Date?,
        val serviceName: String?,
        val onResult: (Boolean) -> Unit
    ) : PaymentState()

    /** An error the user can only acknowledge; onDismiss runs when the dialog goes. */
    class ShowError(val error: Throwable, val onDismiss: () -> Unit) : PaymentState()

    /** The server could not be reached; retry repeats the failed step. */
    class ServerError(val retry: () -> Unit) : PaymentState()

    enum class AccountAction { RegisterAccount, AuthorizeAccount }
}
