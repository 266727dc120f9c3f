package sources

/** The section a feed card was shown in (the home feed's section of the card's article). */
typealias ArticleSource = com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
