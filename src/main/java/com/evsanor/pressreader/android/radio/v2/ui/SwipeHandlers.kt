package com.evsanor.pressreader.android.radio.v2.ui

/** A swipe to the left: the next article. */
class SwipeLeftHandler(private val fragment: RadioFragment) : () -> Unit {
    override fun invoke() = fragment.handleRadioAction(RadioAction.NextArticle)
}

/** A swipe to the right: the previous article. */
class SwipeRightHandler(private val fragment: RadioFragment) : () -> Unit {
    override fun invoke() = fragment.handleRadioAction(RadioAction.PreviousArticle)
}

/** A vertical swipe of an issue: the page preview and the article's picture trade places. */
class SwipeUpHandler(private val fragment: RadioFragment) : () -> Unit {
    override fun invoke() = fragment.binding.articlePreviewSwitcher.showNext()
}

class SwipeDownHandler(private val fragment: RadioFragment) : () -> Unit {
    override fun invoke() = fragment.binding.articlePreviewSwitcher.showPrevious()
}
