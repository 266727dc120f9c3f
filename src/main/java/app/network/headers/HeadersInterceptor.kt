package app.network.headers

import app.provider.GeneralInfo
import c00.e0_2
import c00.v_2
import com.evsanor.pressreader.android.core.net.NetUtils
import h00.g_2
import p10.a_2
import java.util.Locale

class HeadersInterceptor constructor(private val generalInfo: GeneralInfo) : v_2 {

    override fun a(chain: g_2): e0_2 {
        val request = chain.e
        val requestBuilder = request.c()
        // Every outgoing request gets these headers, including the user agent from GeneralInfo.
        with(requestBuilder) {
            a("Accept", "application/json, text/javascript, */*; q=0.01")
            // The locale is read per request, so a language change applies from the next call.
            val acceptLanguage = NetUtils.getAcceptLanguage(Locale.getDefault())
            a("Accept-Language", acceptLanguage)
            a("Content-Type", "application/json")
            a("User-Agent", generalInfo.userAgent)
        }
        val updatedRequest = requestBuilder.b()

        a_2.a.i("headers\n" + updatedRequest.c)

        val response = chain.c(updatedRequest)

        return response
    }

}
