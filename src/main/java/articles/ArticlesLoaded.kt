package articles

/** An article pager's articles were loaded (ArticlePagerPresenter.stateSubject). */
class ArticlesLoaded
