/*
 * Sets Glide's defaults for the app: every request gets a 30-second HTTP timeout, and two
 * PDF-backed model types are mapped to loaders that produce an InputStream. Glide calls both
 * overrides while it initializes, before any image request runs.
 */
package com.evsanor.pressreader.android.app_oem.graphics.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import java.io.InputStream
import pdf.PdfImageLoaderFactory
import pdf.PdfModelKey

class OemAppGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // HttpGlideUrlLoader.TIMEOUT is in milliseconds. As a default request option, it applies
        // to every load that does not set its own timeout.
        val options = RequestOptions().set(HttpGlideUrlLoader.TIMEOUT, 30000)
        builder.setDefaultRequestOptions(options)
    }

    /** PDF pages (PdfModelKey) and articles' pictures in the PDF (PdfImageModel) load through the PDF renderer. */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.append(PdfModelKey::class.java, InputStream::class.java, PdfImageLoaderFactory())
        // Two factory classes share the simple name PdfImageLoaderFactory, so this one is fully
        // qualified to keep it apart from the imported pdf one.
        registry.append(app.pdfimage.PdfImageModel::class.java, InputStream::class.java, app.pdfimage.PdfImageLoaderFactory())
    }
}
