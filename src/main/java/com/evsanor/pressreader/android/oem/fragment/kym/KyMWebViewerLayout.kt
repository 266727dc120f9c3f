/*
 * Shows a server-supplied HTML panel for a page type, and optionally an ad banner above it, inside
 * the layout's web view. loadPageContent limits how often it reloads, builds a URL from the page
 * type and fetches JSON on an IO thread. The JSON is parsed into WebContent and written to a
 * per-page cache file, and showWebContent then renders it on the main thread. On a timeout or
 * connection failure the cached copy is shown instead. Links tapped in the page go through
 * handleUriParams: custom-scheme commands open pages or resize the view, flagged links open a web
 * page through the router, and every other link goes to an external app.
 */
package com.evsanor.pressreader.android.oem.fragment.kym

import app.navigation.NavigationController
import app.navigation.NavigationHost
import display.DisplayUtils
import com.google.android.gms.internal.ads.v6_2
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.GsonBuilder
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.view.WebViewerLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import app.di2.AppContainer
import io.reactivex.disposables.CompositeDisposable
import app.io.FileUtils
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.util.Date
import java.util.concurrent.Callable
import javax.inject.Inject
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.internal.operators.single.SingleDoOnError
import io.reactivex.internal.operators.single.SingleMap
import timber.log.Timber
import app.dialogs.StorageUtils
import ads.AdPlacement
import ads.AdPosition
import ads.AdUnit
import app.login.LoginTracker as AdsRepository
import app.di4.AppInitializer
import app.ui.PageType
import app.advertising.AdvertisementFramework
import io.reactivex.schedulers.Schedulers
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Hidden at construction when the app configuration disables this feature, so loadPageContent
 * never loads anything for it.
 */
class KyMWebViewerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : WebViewerLayout(context, attrs, defStyle) {

    /**
     * Set in init from the app component rather than by an injector that runs later.
     */
    @Inject
    lateinit var advertisementFramework: AdvertisementFramework

    /**
     * Null when the hosting context is not a NavigationHost; every router-driven action below is
     * then skipped.
     */
    private val dialogRouter: RouterFragment?
        by lazy {
            (context as? NavigationHost)?.router
        }
    private val pageController: NavigationController
            by lazy { AppContainer.instance.pageController }
    private val gson = GsonBuilder().create()
    /**
     * Epoch milliseconds of the last accepted load; zero lets the first load through.
     */
    private var lastLoadTime: Long = 0
    private val compositeDisposable = CompositeDisposable()
    private val adsRepository: AdsRepository = AppContainer.instance.loginTracker
    /**
     * Recorded by loadPageContent and read later by showWebContent to choose a banner placement.
     */
    private var webContentType: PageType? = null
    /**
     * Kept so the next showWebContent can remove it before adding another.
     */
    private var shownBanner: View? = null

    init {
        // Injection happens only when the initializer and its component are present.
        AppInitializer.instance?.component?.let {
            KyMWebViewerLayout_MembersInjector.injectAdvertisementFramework(this, it.appComponent.advertisementFramework())
        }

        visibility = if (AppContainer.instance.appConfiguration.kym.enabled) View.VISIBLE else View.GONE
    }

    /**
     * Blocking HTTP GET that joins the body's lines with '\n' and adds no trailing newline, so
     * lines "a" and "b" give "a\nb"; only called from an IO-scheduled callable.
     */
    private fun loadDataFromUrl(url: String): String {
        val url = URL(url)
        val urlConnection = url.openConnection() as HttpURLConnection
        // Both timeouts are REQUEST_TIMEOUT milliseconds; a connect timeout surfaces as a
        // SocketTimeoutException and so triggers the cache fallback below.
        urlConnection.connectTimeout = REQUEST_TIMEOUT
        urlConnection.readTimeout = REQUEST_TIMEOUT

        return StringBuilder().apply {
            InputStreamReader(urlConnection.inputStream).use {
                BufferedReader(it).use { reader ->

                    var line = reader.readLine()
                    while (line != null) {
                        if (length > 0) append('\n')
                        append(line)

                        line = reader.readLine()
                    }
                }
            }
        }.toString()
    }

    /**
     * Builds the chain fetch on IO, then parse and cache, then switch to the main thread, then
     * render; the error hook picks a fallback by exception type.
     */
    private fun loadWebContentData(url: String, pageName: PageType) {
        val request = SingleDoOnError(
                SingleFromCallable(Callable { loadDataFromUrl(url) }).subscribeOn(Schedulers.io())
        ) {
            // Network-level failures fall back to the cached copy for this page; any other error
            // collapses this layout to zero height.
            when (it) {
                is SocketTimeoutException, is ConnectException -> readFromCache(pageName, url)
                else -> layoutParams.height = 0
            }
        }
        val parsed = SingleMap<String, WebContent>(request) { result ->
            val logger = Timber.Forest
            logger.tag("KYM WEB VIEW")
            logger.d("$url\n$result")

            // The cache is written only when Gson yields a non-null object, so an empty body
            // leaves the previous cache file in place.
            gson.fromJson(result, WebContent::class.java)?.also {
                writeToCache(it, pageName, url)
            }
        }.observeOn(AndroidSchedulers.mainThread())
        val shown = SingleMap(parsed) { showWebContent(it) }
        // Held in compositeDisposable so that onDetachedFromWindow cancels a load that is still in
        // flight.
        compositeDisposable.add(v6_2.f(shown))
    }

    /**
     * PageType.LIBRARY maps to the DOWNLOADED placement; NONE maps to null, which suppresses the
     * banner.
     */
    private fun pageTypeToBannerPlacement(pageType: PageType): AdPlacement? {
        return when (pageType) {
            PageType.PAGE_0 -> AdPlacement.PAGE_0
            PageType.PAGE_N1 -> AdPlacement.PAGE_N1
            PageType.HOME -> AdPlacement.HOME
            PageType.EXPLORE -> AdPlacement.EXPLORE
            PageType.LIBRARY -> AdPlacement.DOWNLOADED
            PageType.ORDER -> AdPlacement.ORDER
            PageType.NONE -> null
        }
    }

    private fun processCommand(uri: Uri, viewMode: KymWebViewerFragment.ViewMode?) {
        val cid = uri.getQueryParameter("cid") ?: uri.getQueryParameter("maincid")
        val buy = (uri.getQueryParameter("order") ?: "0") == "1"
        val date = uri.getQueryParameter("date") ?: ""

        when (uri.host) {
            "purchase" -> {
                dialogRouter?.let {
                    pageController.showPage(
                            router = it,
                            cid = cid,
                            locationGrid = null,
                            date = date,
                            buy = buy,
                            flowId = -1
                    )
                }
            }
            "buy" -> {
                // Unlike "purchase", this host always requests buying, whatever the order
                // parameter says.
                dialogRouter?.let {
                    pageController.showPage(
                            router = it,
                            cid = cid,
                            locationGrid = null,
                            date = date,
                            buy = true,
                            flowId = -1
                    )
                }
            }
            "height" -> {
                // A missing or non-numeric height parameter both yield 0.
                val height = uri.getQueryParameter("height")
                        ?.let { it.toIntOrNull() ?: 0 } ?: 0

                // In SMALL and FULLSCREEN a height of 0 closes the view through the router and
                // other heights are ignored; any other mode, including KEEP and null, resizes the
                // web view instead.
                if (viewMode == KymWebViewerFragment.ViewMode.SMALL || viewMode == KymWebViewerFragment.ViewMode.FULLSCREEN) {
                    if (height == 0)
                        dialogRouter?.handleBack()
                } else
                    setHeight(height)
            }
        }
    }

    /**
     * Stored form of a response: modified is the write time in epoch milliseconds, and url is the
     * request it came from.
     */
    data class CachedContent(
            val data: WebContent,
            val modified: Long,
            val url: String
    )

    /**
     * Reads the file named after the page type. A missing, stale or mismatched entry becomes an
     * empty WebContent with height 0 and admob 0, so the view is sized from height 0 and shows no
     * banner.
     */
    private fun readFromCache(pageName: PageType, url: String) {
        val request = SingleDoOnError(
                SingleFromCallable(Callable {
                    File(StorageUtils.getSubDirectory(CACHE_DIRECTORY), pageName.value)
                            .let { cacheFile ->
                                // Cached content is used only while fresh and, for the order page, only for the same URL
                                if (cacheFile.exists())
                                    FileUtils.read(cacheFile.inputStream())
                                            .toString()
                                            .let {
                                                gson.fromJson(it, CachedContent::class.java)
                                            }
                                            .takeIf {
                                                // An entry written three days earlier fails the
                                                // check, because its age exceeds
                                                // CACHE_EXPIRATION_PERIOD (172,800,000 ms, two
                                                // days).
                                                it != null && Date().time - it.modified < CACHE_EXPIRATION_PERIOD &&
                                                        (pageName != PageType.ORDER || url == it.url)
                                            }
                                            ?.data
                                else
                                    null
                            }
                            ?: WebContent(0, "<HTML></HTML>", 0)
                }).subscribeOn(Schedulers.io())
        ) {
            // A read or parse failure collapses the web view to zero height.
            webView.layoutParams.height = 0
        }.observeOn(AndroidSchedulers.mainThread())
        val shown = SingleMap(request) { showWebContent(it) }
        compositeDisposable.add(v6_2.f(shown))
    }

    /**
     * Converts the dp height to pixels. Only under an AppBarLayout is the bottom inset added as a
     * margin. Reassigning layoutParams makes the change take effect.
     */
    private fun setHeight(height: Int) {
        val layoutParams = webView.layoutParams
        layoutParams.height = DisplayUtils.dpToPx(height)
        (layoutParams as? AppBarLayout.LayoutParams)?.let {
            it.bottomMargin = DisplayUtils.getBottomInset(context)
        }
        webView.layoutParams = layoutParams
    }

    private fun showWebContent(webContent: WebContent) {
        val bannerPlacement = webContentType?.let {
            pageTypeToBannerPlacement(it)
        }

        // A banner is shown only when the content asks for it and the page type has a placement;
        // NONE has none. The banner of an earlier load goes first, so reloads don't stack banners.
        shownBanner?.let { removeView(it) }
        shownBanner = null
        // admob must be exactly 1, and the ad repository must return a unit for the TOP position;
        // otherwise the page shows without a banner.
        if (webContent.admob == 1 && bannerPlacement != null) {
            (adsRepository.getAdUnit(bannerPlacement, AdPosition.TOP) as AdUnit.BasicAdUnit?)?.let {
                val bannerView = advertisementFramework.createView(context, it)

                // Index 0 places the banner ahead of the existing children, above the web view.
                addView(bannerView, 0)
                shownBanner = bannerView
            }
        }
        with(webView) {
            // The base URL and history URL are empty, so relative links in the HTML have no base.
            loadDataWithBaseURL("", webContent.html, "text/html", "UTF-8", "")
        }
        // The height comes from the server payload in dp, which allows, for example, a zero height
        // to collapse the panel.
        setHeight(webContent.height)
    }

    /**
     * Stamps the entry with the current time, which readFromCache later compares against
     * CACHE_EXPIRATION_PERIOD.
     */
    private fun writeToCache(data: WebContent, pageName: PageType, url: String) {
        val dataToStore = gson.toJson(CachedContent(data, Date().time, url))
        FileUtils.write(
                File(StorageUtils.getSubDirectory(CACHE_DIRECTORY), pageName.value),
                dataToStore.toString()
        )
    }

    fun handleUriParams(viewMode: KymWebViewerFragment.ViewMode?, uri: Uri, calledFromController: Boolean = false): Boolean? {
        if (!uri.isOpaque) {
            // Any kym: or cmd: link counts as handled, even when its host is none of the known
            // commands.
            uri.takeIf { it.scheme == "kym" || it.scheme == "cmd" }?.let {
                processCommand(uri, viewMode)
                return true
            }

            uri.queryParameterNames.forEach { param ->
                uri.getQueryParameter(param)
                        ?.let {
                            it.toIntOrNull()
                                    ?.takeIf { it == 1 }
                                    ?.also {
                                        when (param) {
                                            "keep" -> return false
                                            "smallview" -> {
                                                if (viewMode == KymWebViewerFragment.ViewMode.SMALL)
                                                    return false
                                            }
                                            "fullscreen" -> {
                                                if (viewMode == KymWebViewerFragment.ViewMode.FULLSCREEN)
                                                    return false
                                            }
                                            else -> return@forEach
                                        }

                                        // Without a router, the link is still reported as handled,
                                        // so the web view does not navigate.
                                        val router = dialogRouter ?: run { return true }
                                        // When called from the controller, the current router is
                                        // dismissed before the new page opens.
                                        if (calledFromController)
                                            router.dismiss()

                                        pageController.openWebPage(
                                                dialogRouter = router,
                                                arguments = Bundle().apply {
                                                    putString("WEB_URL", uri.toString())
                                                }
                                        )
                                        return true
                                    }
                        }
            }
        }
        return null
    }

    /**
     * The page type is recorded even when the load is skipped. A hidden layout never loads, and a
     * call within RELOAD_MINIMUM_DELAY (2000 ms) of the last accepted one is ignored.
     */
    override fun loadPageContent(pageName: PageType, newspaper: CatalogIssue?, w: Int) {
        webContentType = pageName
        if (visibility == View.VISIBLE && (Date().time - lastLoadTime) >= RELOAD_MINIMUM_DELAY) {
            lastLoadTime = Date().time

            setBackgroundColor(Color.TRANSPARENT)

            val url = (AppContainer.instance.webLinkExtender as KymWebLinkExtender).run {
                when (pageName) {
                    // Only PAGE_0 and PAGE_N1 pass the width w into the URL.
                    PageType.PAGE_0, PageType.PAGE_N1 -> webContentUrl(pageName, newspaper, w)
                    else -> webContentUrl(pageName, newspaper)
                }
            }
            loadWebContentData(url, pageName)

            // A new client is installed on each accepted load and routes taps through
            // handleUriParams in KEEP mode.
            webView.webViewClient = object : WebViewClient() {

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    val logger = Timber.Forest
                    logger.tag("DEBUGDEBUG")
                    logger.d("shouldOverrideUrlLoading: $url")

                    val uri = Uri.parse(url)
                    // In KEEP mode only keep=1 lets the web view load the link itself; smallview=1
                    // or fullscreen=1 opens a web page instead.
                    handleUriParams(KymWebViewerFragment.ViewMode.KEEP, uri)?.also {
                        return it
                    }

                    // If not our KYM scheme - delegate it to external system
                    return try {
                        (context as Activity).startActivity(Intent(Intent.ACTION_VIEW, uri))

                        // Both this branch and the failure branch return true, so the web view
                        // never navigates to such links itself.
                        true
                    } catch (e: Exception) {
                        Timber.e(e, "KyMWebViewerLayout")
                        true
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Disposing cancels any pending network or cache load, so no callback renders into a
        // detached view.
        compositeDisposable.dispose()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Lets the parent intercept touch events again before this view handles the event.
        parent.requestDisallowInterceptTouchEvent(false)
        return super.onTouchEvent(ev)
    }

    companion object {
        const val CACHE_DIRECTORY = "WebContent"
        /**
         * In milliseconds, checked against the age of a cache entry.
         */
        const val CACHE_EXPIRATION_PERIOD = 2 * 24 * 60 * 60 * 1000
        const val RELOAD_MINIMUM_DELAY = 2 * 1000

        const val REQUEST_TIMEOUT = 5000

        /**
         * Applies callback to value and returns its result: the shared lambda call the app's
         * mapping functions go through (the null checks of a Kotlin function reference).
         */
        @JvmStatic
        fun invokeCallback(callback: (Any?) -> Any?, value: Any?): Any? = callback(value)

        /** The same call, for the functions handed a web content load result. */
        @JvmStatic
        fun callLoadWebContentResult(callback: (Any?) -> Any?, result: Any?): Any? = invokeCallback(callback, result)
    }

    /**
     * Parsed server payload: height is in dp for setHeight, html is rendered as-is, and admob=1
     * requests a banner.
     */
    data class WebContent(val height: Int, val html: String, val admob: Int)
}
