/*
 * Shows one book's details screen. onCreateView takes OpenBookHelper and a view-model factory from
 * the app component, gets BookDetailsViewModel, starts loading the book id, inflates the layout
 * and caches its views in nullable fields. Three LiveData observers receive this fragment and fill
 * those views from the details, suggestions and download states. updateButtons sets the actions
 * for the book's availability, and openBook prepares and opens the book off the main thread.
 * onDestroyView drops every cached view.
 */
package com.evsanor.pressreader.android.books

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.books.ui.BookDetailsClickListener
import app.books.ui.BookDetailsStateHandler2 as BookDetailsStateHandler
import app.books.ui.BookDetailsStateObserver
import app.books.ui.BookDetailsViewModel
import app.books.ui.BookDownloadStateObserver
import app.books.ui.BookMenuClickListener
import app.books.ui.DelegatingConsumer
import app.books.ui.DispatchingClickListener
import app.books.ui.FinishClickListener
import bookdetails.SampleClickListener
import app.books.ui.ServiceConsumer
import books.Book
import books.ContentAvailability
import com.google.android.material.button.MaterialButton
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.cobranding.presentation.CoBrandingBannerView
import com.evsanor.pressreader.android.core.cobranding.presentation.MiroVikLogoView
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.evsanor.pressreader.android.v2.thumbnail.view.DownloadProgressView
import com.evsanor.pressreader.android.view.LoadingStatusView
import app.di2.ComponentHolder2 as AppComponent
import app.di2.AppComponentFactory
import app.di2.AppContainer
import app.mylibrary.OpenBookFlow
import app.mylibrary.OpenBookHelper
import app.mylibrary.OpenErrorHandler
import app.mylibrary.OpenResultHandler
import app.navigation.NavigationController
import rxui.ActivityTransformer
import rxutil.FunctionWrapper
import app.ui.util.ViewUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.schedulers.Schedulers

class BookDetailsFragment : BaseFragment() {

	/**
	 * Every view field is assigned in onCreateView and nulled in onDestroyView, so outside code
	 * must use safe calls.
	 */
	var constraintContainer: ConstraintLayout? = null

	var toolbarTitle: TextView? = null
	var toolbarSubtitle: TextView? = null
	var scrollView: NestedScrollView? = null

	var thumbnail: ImageView? = null
	var thumbnailTitle: TextView? = null
	var thumbnailAuthor: TextView? = null

	var miroVikLogo: MiroVikLogoView? = null
	var seriesFlow: Flow? = null
	var bookTitle: TextView? = null
	var bookSubtitle: TextView? = null

	var authorsFlow: Flow? = null
	var genresFlow: Flow? = null

	var getBookButton: MaterialButton? = null
	var sampleButton: MaterialButton? = null

	var bookDescriptionView: View? = null
	var bookDescription: TextView? = null
	var expansionTextView: TextView? = null
	/** Whether the description shows in full (BookDescriptionToggle flips it). */
	var expanded = false

	var bookDetailsRecyclerView: RecyclerView? = null

	var moreBooksRecyclerView: RecyclerView? = null
	var moreBooksProgressBar: ProgressBar? = null

	var downloadProgress: DownloadProgressView? = null
	var loadingStatusView: LoadingStatusView? = null
	var coBrandingBannerView: CoBrandingBannerView? = null

	// The details views under the names the details state's binding (BookDetailsStateHandler2) gives them
	val contentLayout get() = constraintContainer
	val headerTitle get() = toolbarTitle
	val headerAuthor get() = toolbarSubtitle
	val placeholderTitle get() = thumbnailTitle
	val placeholderAuthor get() = thumbnailAuthor
	val titleView get() = bookTitle
	val subtitleView get() = bookSubtitle
	val categoriesFlow get() = genresFlow
	val detailsList get() = bookDetailsRecyclerView
	val descriptionView get() = bookDescription
	val moreButton get() = expansionTextView
	val relatedBooksList get() = moreBooksRecyclerView
	val coBrandingBanner get() = coBrandingBannerView

	/**
	 * This is read from the arguments on first access and then cached. A missing bundle or key
	 * gives an empty string.
	 */
	val bookId by lazy {
		arguments?.getString("book_id") ?: ""
	}

	/**
	 * Created in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
	 */
	lateinit var bookViewModel: BookDetailsViewModel
	private lateinit var viewModelProvider: ViewModelProvider.Factory

	private var isSet: Boolean = false
	private val disposables = CompositeDisposable()

	private lateinit var openBookHelper: OpenBookHelper

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// The helper and factory are needed before the view model can be created below, so they
		// are taken from the concrete component implementation first.
		with(AppComponent.component as AppComponentFactory.AppComponentImpl) {
			openBookHelper = openBookHelper()
			viewModelProvider = viewModelFactoryProvider.get()
		}

		// A view model from the fragment's viewModelStore outlives view recreation, but load runs
		// on every onCreateView, so each new view reloads the same id.
		bookViewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(BookDetailsViewModel::class.java)
		bookViewModel.load(bookId)

		val view = inflater.inflate(com.hola.ipad.stdviewer.R.layout.book_details, container, false).also {
			constraintContainer = it.findViewById(R.id.constraintContainer)
			it.findViewById<Toolbar>(R.id.toolbar)
					.setNavigationOnClickListener(FinishClickListener(this))

			toolbarTitle = it.findViewById(R.id.toolbar_title_text_view)
			toolbarSubtitle = it.findViewById(R.id.toolbar_subtitle_text_view)
			scrollView = it.findViewById(R.id.book_details_scroll_view)

			seriesFlow = it.findViewById(R.id.series_flow)
			bookTitle = it.findViewById(R.id.book_title_text_view)
			bookSubtitle = it.findViewById(R.id.book_subtitle_text_view)

			authorsFlow = it.findViewById(R.id.authors_flow)
			genresFlow = it.findViewById(R.id.genres_flow)

			getBookButton = it.findViewById(R.id.get_book_button)
			sampleButton = it.findViewById(R.id.sample_button)

			bookDescriptionView = it.findViewById(R.id.book_description_text_view)
			bookDescription = it.findViewById(R.id.book_description)
			// OR-ing in the underline flag keeps the other paint flags. The safe call tolerates a
			// layout without this view.
			expansionTextView = it.findViewById<TextView?>(R.id.expansion_text_view)?.apply {
				paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
			}

			bookDetailsRecyclerView = it.findViewById(R.id.book_details_recycler_view)

			thumbnail = it.findViewById(R.id.book_details_thumbnail)
			thumbnailTitle = it.findViewById(R.id.book_details_thumbnail_title)
			thumbnailAuthor = it.findViewById(R.id.book_details_thumbnail_author)
			miroVikLogo = it.findViewById(R.id.mirovik_logo_view)
			moreBooksRecyclerView = it.findViewById(R.id.more_books_recycler_view)
			moreBooksProgressBar = it.findViewById(R.id.more_books_progress_bar)

			downloadProgress = it.findViewById(R.id.download_progress)
			loadingStatusView = it.findViewById<LoadingStatusView>(R.id.book_loading_status_view)
					.apply {
						// The button's clicks go to a dispatching listener that is given this
						// fragment.
						button.setOnClickListener(
							DispatchingClickListener(0, this@BookDetailsFragment)
						)
					}

			coBrandingBannerView = it.findViewById(R.id.coBrandingBannerView)
		}

		// The observers are tied to viewLifecycleOwner, so LiveData removes them when the view is
		// destroyed. Handlers then do not run against the nulled fields.
		bookViewModel.bookDetailsState.observe(viewLifecycleOwner, Observer(BookDetailsStateHandler(this)))

		bookViewModel.bookSuggestionsState.observe(viewLifecycleOwner, Observer(BookDetailsStateObserver(this)))
		bookViewModel.downloadProgressState.observe(viewLifecycleOwner, Observer(BookDownloadStateObserver(this)))

		return view
	}

	/**
	 * Clearing the fields lets the old view hierarchy be collected while the fragment itself lives
	 * on, for example in the back stack.
	 */
	override fun onDestroyView() {
		super.onDestroyView()

		// clear disposes the held subscriptions but leaves the container usable for the next view.
		disposables.clear()

		constraintContainer = null

		toolbarTitle = null
		toolbarSubtitle = null
		scrollView = null

		thumbnail = null
		thumbnailTitle = null
		thumbnailAuthor = null

		miroVikLogo = null
		seriesFlow = null
		bookTitle = null
		bookSubtitle = null

		authorsFlow = null
		genresFlow = null

		getBookButton = null
		sampleButton = null

		bookDescriptionView = null
		bookDescription = null
		expansionTextView = null

		bookDetailsRecyclerView = null

		moreBooksRecyclerView = null
		moreBooksProgressBar = null

		downloadProgress = null

		loadingStatusView = null

		coBrandingBannerView = null
	}

	/**
	 * Delegates straight to updateButtons.
	 */
	fun bindAvailability(book: Book, contentAvailability: ContentAvailability) = updateButtons(book, contentAvailability)

	/**
	 * The sample button is hidden first and shown again only for Purchasable or Unavailable when
	 * the book has a sample. For example, Purchasable with a sample shows the sample button and
	 * labels the main button "get book", while Downloaded leaves the sample button hidden and
	 * shows "read". Other availability types keep the previous label.
	 */
	fun updateButtons(book: Book, contentAvailability: ContentAvailability) {
		val hasSample = book.sample != null
		sampleButton?.also { button -> ViewUtils.hide(button) }

		// Both listeners are replaced on every call, so they always capture the latest book and
		// availability.
		getBookButton?.setOnClickListener(BookMenuClickListener(0, this, book, contentAvailability))
		thumbnail?.setOnClickListener(BookDetailsClickListener(this, book, contentAvailability))

		when (contentAvailability) {
			is ContentAvailability.Downloaded ->
				getBookButton?.setText(getString(R.string.books_details_button_read))
			is ContentAvailability.Accessible -> getBookButton?.setText(getString(R.string.books_details_button_read))
			is ContentAvailability.Sponsored, is ContentAvailability.SponsoredBundle ->
				getBookButton?.setText(getString(R.string.books_details_button_read))
			is ContentAvailability.Purchasable -> {
				if (hasSample) {
					sampleButton?.also { button ->
						ViewUtils.show(button)
						button.setOnClickListener(SampleClickListener(this, book))
					}
				}
				getBookButton?.setText(getString(R.string.books_details_button_get_book))
			}
			ContentAvailability.Unavailable -> {
				if (hasSample) {
					sampleButton?.also { button ->
						ViewUtils.show(button)
						button.setOnClickListener(SampleClickListener(this, book))
					}
				}
				getBookButton?.setText(getString(R.string.books_details_button_get_book))
			}
			else -> Unit
		}
	}

	fun openBook(book: Book, contentAvailability: ContentAvailability) {
		// The open is tracked before the controller check, so it is recorded even when nothing
		// opens. A null title is sent as an empty string.
		AppContainer.getInstance().trackerProvider.trackOpenBook(book.id, book.authorName, book.title ?: "")

		NavigationController.getController(activity)?.let { fragment ->
			val helper = openBookHelper
			val activity = requireActivity()
			val compositeDisposable = CompositeDisposable()
			// prepareBook runs first, and its result goes through the wrapped OpenBookFlow to give
			// the single that opens the book. The work runs on the io scheduler, results arrive on
			// the main thread, and the activity transformer is applied last.
			val single = SingleFlatMap(helper.prepareBook(book), FunctionWrapper(1, OpenBookFlow(helper, book)))
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.compose(ActivityTransformer(activity))
			// A success goes to OpenResultHandler and an error to OpenErrorHandler; both get the
			// helper, the activity and the controller.
			val observer = ConsumerSingleObserver(
				DelegatingConsumer(2, OpenResultHandler(helper, activity, fragment)),
				ServiceConsumer(2, OpenErrorHandler(helper, activity, fragment))
			)
			single.subscribe(observer)
			// The observer is held only by this local container, not by disposables, so
			// onDestroyView does not cancel it.
			compositeDisposable.add(observer)
		}
	}
}
