package pdf

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream

class PdfImageModelLoader : ModelLoader<PdfModelKey, InputStream> {

    /**
     * Every PdfModelKey is accepted, so no other loader is tried for this model type.
     */
    override fun handles(pdfImageLoaderModel: PdfModelKey): Boolean = true

    override fun buildLoadData(model: PdfModelKey, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> {
        // The cache key holds only the page, so requests for the same page map to the same cache
        // key.
        return ModelLoader.LoadData(ObjectKey(model.page), PdfBitmapFetcher(model, width, height))
    }
}
