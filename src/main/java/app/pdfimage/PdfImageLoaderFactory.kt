package app.pdfimage

import h8.p_2
import h8.q_2
import h8.t_2
import java.io.InputStream

internal class PdfImageLoaderFactory: q_2<PdfImageModel, InputStream> {
    /**
     * Builds a fresh PdfImageLoader on every call.
     */
    override fun d(multiFactory: t_2): p_2<PdfImageModel, InputStream> {
        return PdfImageLoader()
    }
}
