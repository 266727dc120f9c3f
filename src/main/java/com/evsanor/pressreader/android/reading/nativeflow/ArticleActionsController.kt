package com.evsanor.pressreader.android.reading.nativeflow

/** The actions of an article's details view (its sign-in prompts open over the view's router). */
class ArticleActionsController(@JvmField val hostView: ArticleDetailsView)
