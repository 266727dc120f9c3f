/*
 * Loads the first page of an issue as its cover. The caller sets size and fitCenter, calls
 * into(container), then into(callback). The page address is built on an io thread from the current
 * service's image base plus the issue's cid and date. On the main thread, a fresh ImageView
 * replaces whatever the container held, and Glide loads the address into it.
 */
package image

import android.util.Size
import android.view.ViewGroup
import android.widget.ImageView
import app.di2.AppContainer
import app.api.ServiceImageRepository
import app.dialogs.PageUrlBuilder
import com.bumptech.glide.Glide
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import premium.CoverLoadCallback
import timber.log.Timber

/**
 * The cover (first page) of an issue, at size pixels, loaded with Glide into an image view that
 * into(container) puts in the container; into(callback) starts the load (the
 * address off the main thread) and tells the callback once the cover is shown.
 */
class CoverRequest(private val newspaperInfo: NewspaperInfo) {
    var size: Size? = null
    var scaleMethod: ImageScale.Scale = ImageScale.Scale.Fit
    var fitCenter = true
    private var container: ViewGroup? = null

    fun into(container: ViewGroup): CoverRequest {
        this.container = container
        return this
    }

    fun into(callback: CoverLoadCallback): Disposable? {
        // Without a prior into(container) nothing is loaded and null is returned.
        val container = container ?: return null
        val url = Single.fromCallable {
            PageUrlBuilder().buildUrlFromProvider(object : PageUrlBuilder.UrlProvider {
                override fun getUrl(): String? {
                    val service = AppContainer.getInstance().serviceManager.getCurrentService() ?: return null
                    // blockingGet holds the io thread until the image server's base address is
                    // known.
                    return ServiceImageRepository.getImageUrls(service).blockingGet() as String?
                }

                // Always page 1 of the issue; a null size leaves the width out of the parameters.
                override fun getParameters() = PageUrlBuilder.Parameters(newspaperInfo.cid, 1, newspaperInfo.date, width = size?.width)
            })
        }
        return url.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // An empty address leaves the container unchanged and skips the callback; errors are
            // only logged.
            if (it.isNotEmpty()) {
                val image = ImageView(container.context)
                image.scaleType = if (fitCenter) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
                // Clearing first keeps one cover in the container when into(callback) runs again.
                container.removeAllViews()
                // A missing size makes the image match the container in both directions.
                container.addView(image, size?.width ?: ViewGroup.LayoutParams.MATCH_PARENT, size?.height ?: ViewGroup.LayoutParams.MATCH_PARENT)
                Glide.with(image).load(it).into(image)
                // Called as soon as Glide's load is started, not when the image arrives.
                callback.onLoaded()
            }
        }, { t -> Timber.e(t) })
    }
}
