/*
 * Glide model loader that accepts every PdfImageModel and streams it through a PdfImageFetcher
 * sized to the requested width and height.
 */
package app.pdfimage

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import java.io.InputStream

internal class PdfImageLoader : ModelLoader<PdfImageModel, InputStream> {
    override fun handles(pdfImageLoaderModel: PdfImageModel): Boolean {
        return true
    }

    override fun buildLoadData(model: PdfImageModel, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> {
        // The image id alone is the data key.
        return ModelLoader.LoadData<InputStream>(com.bumptech.glide.signature.ObjectKey(model.image.id), PdfImageFetcher(model, width, height))
    }
}
