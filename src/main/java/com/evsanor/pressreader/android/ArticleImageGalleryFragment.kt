/*
 * Shows a swipeable gallery of images, with one pager page per link and previous, next and play
 * controls over it. ArticleImagePagerAdapter inflates each page, queues its image load and reports
 * the gallery's start and end to analytics. A single tap on an image cancels the pending
 * ready-check and auto-hide runnables on the main-thread handler, then fades the control bar in or
 * out. bindViews must run before any tap, because it creates checkReadyRunnable.
 * scrollToAdjacentPage stops at either end and lets animateScroll drag the pager by one page
 * width.
 */
package com.evsanor.pressreader.android

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.evsanor.pressreader.android.fragment.BaseBindingFragment
import com.evsanor.pressreader.android.newspaperview.databinding.ArticleImageGalleryBinding
import com.evsanor.pressreader.android.view.TouchImageView

import app.di2.AppContainer

import imageloading.ImageLoading
import imageloading.LoadImageTask

import app.newspaper.listeners.BackClickListener
import app.newspaper.listeners.CheckReadyRunnable
import app.newspaper.listeners.GalleryLayoutListener
import app.newspaper.listeners.HideControlsRunnable
import app.newspaper.listeners.NavigationClickListener
import listeners.NextClickListener
import listeners.PreviousClickListener

import app.media.MediaEvents.MediaType

import util.ViewUtils

import com.hola.ipad.stdviewer.R

class ArticleImageGalleryFragment : BaseBindingFragment<ArticleImageGalleryBinding>() {
	/**
	 * The image count as scrollToAdjacentPage sees it: forward scrolling stops at index
	 * galleryCount - 1.
	 */
	@JvmField
	var galleryCount = 0
	private val analytics = AppContainer.getInstance().analyticsService
	val handler = Handler(Looper.getMainLooper())

	@JvmField
	var imageIndex: Int = initialIndex
	lateinit var checkReadyRunnable: CheckReadyRunnable
	val hideControlsRunnable = HideControlsRunnable(0, this)

	/**
	 * Read from the arguments once, on first access; null when there are no arguments or no such
	 * key.
	 */
	@JvmField
	val resourceIds: Lazy<ArrayList<String>?> = lazy{
		arguments?.getStringArrayList("resource_ids")
	}
	/**
	 * Falls back to an empty string, so the value is never null and the !! in instantiateItem
	 * cannot throw; slug and page work the same way.
	 */
	private val issueDate: String? by lazy {
		arguments?.getString("NEWSPAPER_DATE") ?: ""
	}
	private val issueSlug: String? by lazy {
		arguments?.getString("NEWSPAPER_SLUG") ?: ""
	}
	private val issuePage:String? by lazy {
		arguments?.getString("NEWSPAPER_PAGE") ?: ""
	}


	inner class ArticleImagePagerAdapter(
			private val galleryLinks: ArrayList<String>
	) : PagerAdapter() {
		private var currentView: View? = null

		override fun getCount(): Int {
			return galleryLinks.size
		}

		/**
		 * The page object is the page view itself, so identity is enough.
		 */
		override fun isViewFromObject(v: View, `object`: Any): Boolean {
			return v === `object`
		}

		override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
			container.removeView(`object` as View)
		}

		/**
		 * The view is inflated without being attached and then added here, since the pager expects
		 * the adapter to add each page's view to the container.
		 */
		override fun instantiateItem(container: ViewGroup, position: Int): Any {
			val fragment = this@ArticleImageGalleryFragment
			val inflater = LayoutInflater.from(container.context)
			val itemView = inflater.inflate(
				R.layout.article_image,
				container,
				false
			)
			container.addView(itemView)

			val image = itemView.findViewById<TouchImageView>(R.id.image)
			image.setOnDoubleTapListener(GalleryTapListener(fragment))
			// Page 0 reports firstStart and the last page reports complete. With a single image
			// only firstStart is sent, because of the else-if. A page that is made again after the
			// pager dropped it reports again.
			if (position == 0) {
				fragment.analytics.trackMediaEvent(
					MediaType.imageGallery, "firstStart",
					fragment.issueDate!!, fragment.issueSlug!!, fragment.issuePage!!
				)
			} else if (position == galleryLinks.size - 1) {
				fragment.analytics.trackMediaEvent(
					MediaType.imageGallery, "complete",
					fragment.issueDate!!, fragment.issueSlug!!, fragment.issuePage!!
				)
			}
			ImageLoading.queue().enqueue(
				LoadImageTask(image, galleryLinks[position], fragment.imageIndex)
			)
			return itemView
		}

		override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
			currentView = `object` as View?
		}

		/**
		 * Handles taps on one image; it consumes no double tap.
		 */
		private inner class GalleryTapListener(private val fragment: ArticleImageGalleryFragment) :
				GestureDetector.OnDoubleTapListener {
			override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
				// Both pending runnables are removed from the fragment's handler before toggling,
				// so neither of them acts after the user's own toggle.
				handler.removeCallbacks(fragment.checkReadyRunnable)
				handler.removeCallbacks(fragment.hideControlsRunnable)
				fragment.toggleControls()
				return false
			}

			override fun onDoubleTap(e: MotionEvent): Boolean {
				return false
			}

			override fun onDoubleTapEvent(e: MotionEvent): Boolean {
				return false
			}
		}
	}

	companion object {
		const val initialIndex = 0

		// Moves the pager by one page width through a fake drag.
		fun animateScroll(
				pager: ViewPager, reverse: Boolean
		) {
			// Animates from 0 to the pager's width over 750 ms, easing in and out, and drags by
			// the change since the last frame, so the drags add up to one page width. E.g. width
			// 1080 with frames at 0, 100, 400, 1080 drags by 100, 300, 680.
			val animator = ValueAnimator.ofInt(0, pager.width)
			animator.addListener(object : Animator.AnimatorListener {
				override fun onAnimationStart(animation: Animator) {}
				// At the end the drag is released so the pager settles, and the adapter is
				// refreshed; a cancel only releases the drag.
				override fun onAnimationEnd(animation: Animator) {
					pager.endFakeDrag()
					pager.adapter?.notifyDataSetChanged()
				}

				override fun onAnimationCancel(animation: Animator) {
					pager.endFakeDrag()
				}

				override fun onAnimationRepeat(animation: Animator) {}
			})
			animator.interpolator = AccelerateDecelerateInterpolator()
			animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
				var previous = 0
				override fun onAnimationUpdate(animation: ValueAnimator) {
					val current = animation.animatedValue as Int
					val diff = current - previous
					previous = current
					pager.beginFakeDrag()
					// A positive offset moves the pager toward the previous page; reverse negates
					// it to move toward the next page.
					pager.fakeDragBy(
						(diff * if (reverse) -1 else 1).toFloat()
					)
				}
			})
			animator.duration = 750
			// The drag begins before the first frame, so the first update already moves the pager.
			pager.beginFakeDrag()
			animator.start()
		}
	}

	override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ArticleImageGalleryBinding get() {
		return ArticleImageGalleryBinding::inflate
	}

	/**
	 * checkReadyRunnable is created first, before any tap listener can reach it.
	 */
	override fun ArticleImageGalleryBinding.bindViews() {
		checkReadyRunnable = CheckReadyRunnable(0, this@ArticleImageGalleryFragment)

		playbackControlPrev.setOnClickListener(PreviousClickListener(this@ArticleImageGalleryFragment, 0))

		playbackControlNext.setOnClickListener(NextClickListener(this@ArticleImageGalleryFragment, 0))

		playbackControlPlay.setOnClickListener(
			com.braze.ui.widget.b_2(1, this@ArticleImageGalleryFragment, playbackControlPlay)
		)

		rootView.viewTreeObserver.addOnGlobalLayoutListener(
			GalleryLayoutListener(
			this,
			this@ArticleImageGalleryFragment
		))
		dialogBackground?.setOnClickListener(NavigationClickListener(0, this@ArticleImageGalleryFragment))
		ivClose?.setOnClickListener(BackClickListener(this@ArticleImageGalleryFragment))

		ViewUtils.prepareRootView(rootView)
	}

	/**
	 * Reads the current alpha. Exactly 1 fades from 1 to 0 over 500 ms; any other value, even
	 * mid-fade, fades from 0 to 1.
	 */
	fun toggleControls(){
		val binding = requireBinding()

		val show = binding.playbackControlBar.alpha == 1f
		ObjectAnimator.ofFloat(binding.playbackControlBar, "alpha", if (show) 1f else 0f, if (show) 0f else 1f).setDuration(500).start()
	}

	/**
	 * dir -1 goes to the previous page (reverse false) unless at index 0, and dir 1 goes to the
	 * next page (reverse true) unless at galleryCount - 1; any other dir does nothing.
	 */
	fun scrollToAdjacentPage(dir: Int) {
		val binding = requireBinding()
		val currentIndex =  binding.articleGallery.currentItem
		when (dir) {
			-1 -> {
				if (currentIndex  == 0) return
				animateScroll(binding.articleGallery, false)
			}
			1 -> {
				if (currentIndex  == galleryCount - 1) return
				animateScroll(binding.articleGallery, true)
			}
		}
	}
}
