/*
 * Glide factory that creates a new PdfImageLoader on each build call and does not use the
 * multi-model factory.
 */
package app.pdfimage

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

internal class PdfImageLoaderFactory: ModelLoaderFactory<PdfImageModel, InputStream> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<PdfImageModel, InputStream> {
        return PdfImageLoader()
    }

    // Nothing to release
    override fun teardown() { }
}
