/*
 * Drives the radio screen from a stream of RadioViewState values while the owner is resumed.
 * RadioStateCollector restarts collection on each resume. For each emitted state,
 * ViewStateCollector builds a fresh ViewStateHandler, which dispatches on the state's type and
 * applies it to the RadioFragment's views, playback manager or touch handling. All three layers
 * share one fragment, and every handler reads or writes its members, so states are applied in
 * emission order to whatever the fragment currently holds.
 */
package app.radio.ui

import android.graphics.drawable.BitmapDrawable
import android.view.GestureDetector
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.radio.v2.ui.RadioFragment
import com.evsanor.pressreader.android.radio.v2.ui.RadioViewState
import com.evsanor.pressreader.android.radio.v2.ui.SwipeDownHandler
import com.evsanor.pressreader.android.radio.v2.ui.SwipeLeftHandler
import com.evsanor.pressreader.android.radio.v2.ui.SwipeRightHandler
import com.evsanor.pressreader.android.radio.v2.ui.SwipeUpHandler
import app.text.StringUtils
import display.DisplayUtils
import views.hide
import app.di2.AppContext
import app.articles.ArticleItem
import app.articles.ArticleType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber

class RadioStateCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: Flow<RadioViewState>,
    private val fragment: RadioFragment
) {

    /**
     * Suspends until the lifecycle is destroyed. Each time the owner reaches RESUMED a new
     * ViewStateCollector starts collecting, and it is cancelled when the owner drops below
     * RESUMED, so nothing emitted while paused is applied through this collector.
     */
    suspend fun collect() {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            ViewStateCollector(flow, fragment).collect()
        }
    }

    inner class ViewStateCollector(
        private val flow: Flow<RadioViewState>,
        private val fragment: RadioFragment
    ) {

        /**
         * handle() doesn't suspend, so each state is fully applied before the next one is
         * collected.
         */
        suspend fun collect() {
            flow.collect {
                ViewStateHandler(it, fragment).handle()
            }
        }

        inner class ViewStateHandler(
            private val viewState: RadioViewState,
            private val fragment: RadioFragment
        ) {

            fun handle() {
                with(fragment) {
                    // Log which view state is being processed
                    Timber.Forest.tag("processViewState")
                    Timber.Forest.d(viewState.javaClass.simpleName)
                    // NoRadio is matched by equality, the other cases by type.
                    when (viewState) {
                        RadioViewState.NoRadio -> handleNoRadio()
                        is RadioViewState.CoverImage -> handleCoverImage(viewState)
                        is RadioViewState.Section -> handleSection(viewState)
                        is RadioViewState.Issue -> handleIssue(viewState)
                        is RadioViewState.Title -> handleTitle(viewState)
                        is RadioViewState.PagePreview -> handlePagePreview(viewState)
                        is RadioViewState.SwipeMode -> handleSwipeMode(viewState)
                    }
                }
            }

            private fun handleNoRadio() = with(fragment) {
                // isInvisible hides the TOC button but keeps its layout space when there is no
                // issue page list.
                binding.radioToolbarToc.isInvisible = viewModel.issuePageList == null
                Toast.makeText(activity, getString(R.string.no_radio), Toast.LENGTH_LONG).show()
                finish()
            }

            private fun handleCoverImage(viewState: RadioViewState.CoverImage) = with(fragment) {
                articlePreviewImage?.apply {
                    // A null bitmap still gets a BitmapDrawable set, but the next line makes the
                    // view gone in that case.
                    setImageDrawable(BitmapDrawable(resources, viewState.bitmap))
                    isGone = viewState.bitmap == null
                }
            }

            private fun handleSection(viewState: RadioViewState.Section) = with(fragment) {
                view?.findViewById<View>(R.id.section_frame)?.let {
                    it.isVisible = true
                    it.alpha = 1.0f

                    it.findViewById<TextView>(R.id.section_title)?.text = viewState.section?.title

                    it.findViewById<TextView>(R.id.section_subtitle)?.let { section ->
                        section.text = title
                        // The subtitle shows title and is gone when title is empty, so an empty
                        // subtitle takes no space.
                        section.isVisible = StringUtils.isNotEmpty(title)
                    }

                    // The banner is hidden 900 ms later in the fragment's lifecycle scope. A
                    // second Section arriving within that window resets visibility and alpha, but
                    // the earlier delayed hide still fires on its own schedule.
                    lifecycleScope.launch {
                        delay(900)
                        it.hide()
                    }

                    // Both values fall back to 0: no section items gives an empty dot row, and no
                    // playlist selects the first dot.
                    val pageSize = viewState.section?.items?.size ?: 0
                    val articleIndex = viewModel.playlist?.currentIndex() ?: 0

                    binding.dpPageIndex.apply {
                        // The dot row is rebuilt from scratch on every Section, and dotList is
                        // replaced so it holds only the current dots.
                        removeAllViews()
                        dotList = ArrayList()

                        if (pageSize != 0) {
                            repeat(pageSize) {
                                val params = LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    // Each dot is 8dp square with 4dp on each side, so it takes
                                    // 16dp of width; 5 items make an 80dp row.
                                    width = DisplayUtils.dpToPx(8)
                                    height = DisplayUtils.dpToPx(8)
                                    leftMargin = DisplayUtils.dpToPx(4)
                                    rightMargin = DisplayUtils.dpToPx(4)
                                }
                                val view = View(context).apply {
                                    layoutParams = params
                                    setBackgroundResource(R.drawable.dot_pager_indicator)
                                }
                                dotList.add(view)
                                addView(view)
                            }
                            gravity = Gravity.CENTER
                            orientation = LinearLayout.HORIZONTAL
                            // Highlights the dot at the playlist's current index. Gravity,
                            // orientation and this selection are set only when at least one dot
                            // exists.
                            setCurrentItem(articleIndex)
                            requestLayout()
                        }
                    }
                }
            }

            private fun handleIssue(viewState: RadioViewState.Issue) = with(fragment) {
                val issueData = viewState.issueData
                val appContext = AppContext.getInstance()
                // A new playback manager is created on every Issue state and replaces the
                // fragment's reference. The issue is loaded before the result consumer and issues
                // callback are attached, and start() runs last, after both are set.
                val manager = appContext.createPlaybackManager(activity)
                playbackManager = manager
                manager.load(issueData.issue, issueData.type)
                playbackManager?.resultConsumer = RadioResultConsumer(this)
                playbackManager?.issuesCallback = RadioIssuesCallback(this, appContext)
                playbackManager?.start()
            }

            private fun handleTitle(viewState: RadioViewState.Title) = with(fragment) {
                binding.radioPageTitle.text = viewState.title
            }

            private fun handlePagePreview(viewState: RadioViewState.PagePreview) = with(fragment) {
                binding.radioToolbarToc.isInvisible = viewModel.issuePageList == null
                // An item that isn't an ArticleItem, including null, is replaced by an empty
                // ArticleItem, so the preview always receives one.
                val article = viewState.item as? ArticleItem ?: ArticleItem()
                pagePreview?.apply {
                    requiredPaddingRight = viewState.requiredPaddingRight
                    listener = viewState.listener
                    radioItem = article
                    viewState.selectedArticle?.let {
                        // The selected index is cleared to -1 before switchArticle is given the
                        // selected article.
                        selectedArticleIndex = -1
                        switchArticle(it)
                    }
                }
                // The loading indicator is hidden even when pagePreview is null.
                binding.radioLoading.hide()
            }

            private fun handleSwipeMode(viewState: RadioViewState.SwipeMode) = with(fragment) {
                // Each SwipeMode replaces the container's touch listener. The first flag is true
                // only for ISSUE articles, and each swipe direction gets its own handler bound to
                // this fragment.
                binding.radioContainer.setOnTouchListener(
                    RadioTouchListener(
                        GestureDetector(
                            activity,
                            RadioSwipeListener(
                                viewState.type == ArticleType.ISSUE,
                                SwipeLeftHandler(this),
                                SwipeRightHandler(this),
                                SwipeUpHandler(this),
                                SwipeDownHandler(this)
                            )
                        )
                    )
                )
            }
        }
    }
}
