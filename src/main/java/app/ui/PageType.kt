package app.ui

/**
 * The screens a web content block (the KYM web view) is shown on; value names the block's content
 * for that screen and its cache file. NONE is a screen without an ad placement.
 */
enum class PageType(val value: String) {
    HOME("home"),
    EXPLORE("explore"),
    LIBRARY("library"),
    ORDER("order"),
    PAGE_0("page_0"),
    PAGE_N1("page_n1"),
    NONE("none")
}
