/*
 * Adds fixed JSON Accept and Content-Type headers, an Accept-Language built from the default
 * locale, and the app's user agent to each OkHttp request, then logs the headers and proceeds.
 */
package app.network.headers

import app.provider.GeneralInfo
import okhttp3.Response
import okhttp3.Interceptor
import com.evsanor.pressreader.android.core.net.NetUtils
import timber.log.Timber
import java.util.Locale

class HeadersInterceptor constructor(private val generalInfo: GeneralInfo) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()
        // OkHttp's addHeader appends, so a header the request already carries ends up present
        // twice instead of being replaced.
        with(requestBuilder) {
            addHeader("Accept", "application/json, text/javascript, */*; q=0.01")
            val acceptLanguage = NetUtils.getAcceptLanguage(Locale.getDefault())
            addHeader("Accept-Language", acceptLanguage)
            addHeader("Content-Type", "application/json")
            addHeader("User-Agent", generalInfo.userAgent)
        }
        val updatedRequest = requestBuilder.build()

        Timber.i("headers\n" + updatedRequest.headers())

        val response = chain.proceed(updatedRequest)

        return response
    }

}
