package feed

/** A view showing a feed that the app graph injects (CatalogItemView.injectFeedView); it takes nothing from the graph in this build. */
interface FeedView
