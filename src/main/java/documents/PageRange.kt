package documents

/** A page range of a partial download, as listed under PartialDownloadUrls/PageRange. */
typealias PageRange = app.pdf.Range
