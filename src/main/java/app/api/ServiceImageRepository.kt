/*
 * Supplies, as RxJava Singles, per-service image and thumbnail URLs, the client config and two
 * preference strings. The network lookups run on the io scheduler, replace errors with fixed
 * fallbacks and pass through keyed SingleTransformers. Picked thumbnail URLs are also published
 * through imageUrlSubject.
 */
package app.api

import adapters.FunctionAdapter
import com.google.android.gms.internal.ads.kr_2
import com.google.gson.JsonElement
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ApiRequest
import common.SingleTransformers

object ServiceImageRepository {
    /**
     * Starts with an empty string, so subscribers receive a value before any thumbnail URL is
     * picked.
     */
    @JvmField
    val imageUrlSubject: io.reactivex.subjects.BehaviorSubject<String> = io.reactivex.subjects.BehaviorSubject.createDefault("")
    @JvmField
    val cdnUrls: List<String> = listOf("https://cdn-img.newsapp.example/viewer/docserver/getimage.aspx")

    @JvmStatic
    fun getImageUrls(service: Service?): io.reactivex.Single<String> {
        // Any error from ImagesUrlTask becomes the fixed fallback URL. The transformer key joins
        // the service name and the path, and it reads null for a null service.
        return io.reactivex.internal.operators.single.SingleFromCallable(ImagesUrlTask(service))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .onErrorReturnItem("https://cdn-res.newsapp.example/res/en-us/g3/t259784075/images/")
                .compose(SingleTransformers.forKey<String>("${service?.name}/getImagesUrls"))
    }

    @JvmStatic
    fun getThumbnailUrls(service: Service?): io.reactivex.internal.operators.single.SingleMap<List<String>, String> {
        val thumbnailUrls = io.reactivex.internal.operators.single.SingleFromCallable(ThumbnailUrlsTask(service))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .onErrorReturnItem(cdnUrls)
                .compose(SingleTransformers.forKey<List<String>>("${service?.name}/getThumbnailUrls"))
        // The fetched list, or cdnUrls on error, is mapped down to one randomly chosen URL using
        // RandomStringPicker.
        return io.reactivex.internal.operators.single.SingleMap(thumbnailUrls, FunctionAdapter(1, RandomStringPicker))
    }

    @JvmStatic
    fun getClientConfig(): io.reactivex.Single<JsonElement> {
        return ApiRequest(kr_2.a(), "v1/clientconfig")
                .get()
                .compose(SingleTransformers.forKey<JsonElement>("v1/clientconfig"))
    }

    /** The search field's text of the service's publications lists, kept in its preferences ("" when none). */
    @JvmStatic
    fun loadSearchText(service: Service): io.reactivex.Single<String> = loadString(service, "search_text")

    /** The service's last publications query, kept in its preferences ("" when none). */
    @JvmStatic
    fun loadLastQuery(service: Service): io.reactivex.Single<String> = loadString(service, "last_query")

    /**
     * Reads the key made of the service name, a dot and key from the private service_strings
     * preferences, returning an empty string when it is absent. No scheduler is set, so the read
     * runs on the subscribing thread.
     */
    private fun loadString(service: Service, key: String): io.reactivex.Single<String> = io.reactivex.Single.fromCallable {
        app.di2.AppContainer.getInstance().context.getSharedPreferences("service_strings", android.content.Context.MODE_PRIVATE)
            .getString(service.name + "." + key, "") ?: ""
    }
}
