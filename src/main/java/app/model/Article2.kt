package app.model

import model.PageRect

/**
 * A picture of an article as it is printed in the PDF: its id, the page it is on and its
 * area on that page (in the page's points).
 */
class Article2(@JvmField val id: Int, @JvmField val page: Int, @JvmField val area: PageRect)
