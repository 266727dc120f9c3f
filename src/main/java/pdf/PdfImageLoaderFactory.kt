/*
 * Supplies Glide with loaders that turn PdfModelKey models into InputStream loads.
 */
package pdf

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

class PdfImageLoaderFactory : ModelLoaderFactory<PdfModelKey, InputStream> {

    /**
     * Each build returns a new PdfImageModelLoader, which has no fields.
     */
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<PdfModelKey, InputStream> {
        return PdfImageModelLoader()
    }

    // Nothing to release
    override fun teardown() { }
}
