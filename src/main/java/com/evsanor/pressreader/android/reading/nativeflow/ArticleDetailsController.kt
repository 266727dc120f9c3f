package com.evsanor.pressreader.android.reading.nativeflow

/** The details screens' controller, as their language callback (ArticleDownloadCallback) names it. */
typealias ArticleDetailsController = ArticleFlowController
