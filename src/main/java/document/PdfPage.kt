package document

import model.DocumentPage

/** A page of a PDF document opened in the reader (a document item, not a newspaper issue). */
class PdfPage(number: Int) : DocumentPage(number)
