package feed

import app.di2.AppContainer
import com.evsanor.pressreader.android.core.Service
import io.reactivex.Completable
import model.Article

/** The purchase of a single article from a feed. */
object ArticlePurchaseHelper {

    /** Whether the service may buy an article: a signed-in account, where the configuration allows payments. */
    @JvmStatic
    fun canPurchase(service: Service): Boolean =
        !service.isAnonymous() && AppContainer.getInstance().appConfiguration.account.paymentsAllowed

    /**
     * Buys the article for the service; onDone runs once the purchase ended either way. The app
     * sells no single articles (no payment answers one), so the purchase fails as "payment needed"
     * and the caller shows the payment options.
     */
    @JvmStatic
    fun purchase(service: Service, article: Article, onDone: () -> Unit): Completable =
        Completable.error(IllegalStateException("payment needed"))
            .doFinally { onDone() }
}
