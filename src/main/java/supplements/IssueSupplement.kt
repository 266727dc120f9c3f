package supplements

/** A supplement part of an issue: a page range of a partial download with the URLs of its parts. */
typealias IssueSupplement = app.pdf.Range
