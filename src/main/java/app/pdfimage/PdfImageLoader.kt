package app.pdfimage

import b8.h_2
import h8.p_2
import java.io.InputStream

internal class PdfImageLoader : p_2<PdfImageModel, InputStream> {
    /**
     * Accepts every model.
     */
    override fun a(pdfImageLoaderModel: PdfImageModel): Boolean {
        return true
    }

    /**
     * Each load is tied to the image id and served at the requested size.
     */
    override fun b(model: PdfImageModel, width: Int, height: Int, options: h_2): p_2.a_2<InputStream> {
        return p_2.a_2<InputStream>(w8.b_2(model.image.id), PdfImageFetcher(model, width, height))
    }
}
