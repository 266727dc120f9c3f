package ads

/** The screen ads are asked for; each maps to the placement of the server's ad configuration. */
enum class AdScreen(val placement: AdPlacement) {
    HOME(AdPlacement.HOME),
    EXPLORE(AdPlacement.EXPLORE),
    DOWNLOADED(AdPlacement.DOWNLOADED),
    ORDER(AdPlacement.ORDER),
    ARTICLE(AdPlacement.ARTICLE)
}
