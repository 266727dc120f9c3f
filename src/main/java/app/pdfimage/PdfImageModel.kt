/*
 * Glide load model made of a preview event handler plus the article image to render.
 */
package app.pdfimage

import app.model.Article2
import events.PreviewEventHandler

internal class PdfImageModel(
        @JvmField val pdfDocumentController: PreviewEventHandler,
        @JvmField val image: Article2)
