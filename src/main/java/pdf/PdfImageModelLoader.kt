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
        // The cache key is the whole model (page, issue and both fill flags), so each layout of a
        // page is cached apart.
        return ModelLoader.LoadData(ObjectKey(model), PdfBitmapFetcher(model, width, height))
    }
}
