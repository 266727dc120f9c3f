package app.pdfimage

import android.graphics.Bitmap
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream

/**
 * Renders an article's picture from the PDF: the picture's area of its page, scaled to the
 * requested width (the area's own size when none is asked), as a PNG stream.
 */
internal class PdfImageFetcher(private val model: PdfImageModel, width: Int, height: Int) : DataFetcher<InputStream> {
    private val width = if (width > 0) width else model.image.area.width
    private val height = if (height > 0) height else model.image.area.height

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        val image = model.image
        val area = image.area
        val document = model.pdfDocumentController.getDocument(image.page)
        if (document == null || area.width <= 0 || area.height <= 0) {
            callback.onLoadFailed(RuntimeException("No PDF page for image ${image.id}"))
            return
        }
        // One zoom for both sides keeps the picture's proportions; the height follows the width.
        val zoom = width.toFloat() / area.width
        val bitmap = Bitmap.createBitmap(width, maxOf(1, (area.height * zoom).toInt()), Bitmap.Config.ARGB_8888)
        if (!document.renderPageSliceToBitmapWithBackground(bitmap, image.page, (area.x * zoom).toInt(), (area.y * zoom).toInt(),
                bitmap.width, bitmap.height, zoom, zoom, 0)) {
            callback.onLoadFailed(RuntimeException("PDF Rendering failed"))
            return
        }
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        callback.onDataReady(ByteArrayInputStream(out.toByteArray()))
    }

    override fun cleanup() {}

    override fun cancel() {}

    override fun getDataClass(): Class<InputStream> = InputStream::class.java

    override fun getDataSource(): DataSource = DataSource.LOCAL
}
