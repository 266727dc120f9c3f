package app.api

import adapters.FunctionAdapter
import com.google.android.gms.internal.ads.kr_2
import com.google.gson.JsonElement
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ApiRequest
import common.SingleTransformers

object ServiceImageRepository {
    @JvmField
    val imageUrlSubject: yv.a_2<String> = yv.a_2.q("")
    @JvmField
    val cdnUrls: List<String> = listOf("https://cdn-img.newsapp.example/viewer/docserver/getimage.aspx")

    @JvmStatic
    fun getImageUrls(service: Service?): bv.s_2<String> {
        // The transformer key includes the service name, so each service has its own key. A null
        // service gives "null/getImagesUrls".
        return ov.p_2(ImagesUrlTask(service))
                .r(xv.a_2.c)
                .l("https://cdn-res.newsapp.example/res/en-us/g3/t259784075/images/")
                .f(SingleTransformers.forKey("${service?.getName()}/getImagesUrls"))
    }

    @JvmStatic
    fun getThumbnailUrls(service: Service?): ov.r_2<List<String>, String> {
        val thumbnailUrls = ov.p_2(ThumbnailUrlsTask(service))
                .r(xv.a_2.c)
                .l(cdnUrls)
                .f(SingleTransformers.forKey("${service?.getName()}/getThumbnailUrls"))
        // Each emitted list is reduced to one randomly picked URL, which RandomStringPicker also
        // publishes.
        return ov.r_2(thumbnailUrls, FunctionAdapter(1, RandomStringPicker))
    }

    @JvmStatic
    fun getClientConfig(): bv.s_2<JsonElement> {
        return ApiRequest(kr_2.a(), "v1/clientconfig")
                .get()
                .f(SingleTransformers.forKey("v1/clientconfig"))
    }


}
