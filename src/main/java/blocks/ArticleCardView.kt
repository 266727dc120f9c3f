package blocks

/** The text feed's article card row (view type 2): its model holds the article the card shows. */
typealias ArticleCardView = feed.ArticleFlowData
