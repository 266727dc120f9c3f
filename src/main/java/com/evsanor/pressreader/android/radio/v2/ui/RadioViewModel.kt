package com.evsanor.pressreader.android.radio.v2.ui

import android.graphics.Bitmap
import android.media.MediaMetadata
import android.media.session.PlaybackState
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.library.MyLibraryItem
import app.radio.ui.DataProviderEventHandler
import app.radio.ui.RadioLoginCallback
import com.evsanor.pressreader.android.radio.events.DataProviderEvent
import com.evsanor.pressreader.android.core.ServiceManager
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableStateFlow
import model.Article
import model.DocumentPage
import provider.RadioDataProvider

/**
 * State of the radio screen: the player reached through mediaConnection, what it plays and how
 * far, and the articles it reads from dataProvider. Changes reach the screen as flows, LiveData
 * and RadioEvent / RadioUpdate posts.
 */
class RadioViewModel(
    val serviceManager: ServiceManager,
    val mediaConnection: MediaConnection
) : ViewModel(), RadioDataProvider.Listener {

    val disposables = CompositeDisposable()

    val playbackStatus = MutableStateFlow(false)
    /** Seconds played of the current article. */
    val playbackProgress = MutableStateFlow(0)
    /** Seconds played and seconds left of the current article. */
    val _progress = MutableStateFlow(Pair(0, 0))
    val loading = MutableStateFlow(true)

    val radioActions = MutableLiveData<RadioAction>()
    /** Request codes of TTS data installs the screen should start. */
    val ttsInstallRequests = MutableLiveData<Int>()
    val articles = MutableLiveData<List<Article>>()

    val events = MutableLiveData<RadioEvent>()
    val updates = MutableLiveData<RadioUpdate>()

    var isPlaying = false
    val listeningTimer = ListeningTimer()
    var durationSeconds = 0
    /** Page index of the last PageChanged post; -1 before any. */
    var lastPageIndex = -1
    var currentWebArticle: Article? = null
    var dataProvider: RadioDataProvider? = null
    /** The issue read aloud, when the screen was opened for one. */
    var issue: MyLibraryItem? = null
    /** The screen's arguments (issue_cid, issue_date, issue_service_name): the player reads what they name. */
    var arguments = Bundle()
    var pdfSource: Any? = null

    /** The pages of the issue read, or null (a feed). */
    val issuePageList: List<DocumentPage>?
        get() = dataProvider?.pages()

    /** The articles read, in order: the data provider. */
    val playlist: RadioDataProvider?
        get() = dataProvider

    /** Moves through the articles read: the data provider. */
    val articleNavigator: RadioDataProvider?
        get() = dataProvider

    /** The speed menu's rows, in the order RadioAction.SpeedSelected counts them: 50, 100, 150 and 200 %. */
    @JvmField
    val menuItems: ArrayList<actions.ActionItem>? =
        arrayListOf(50, 100, 150, 200).mapTo(ArrayList()) { actions.ActionItem(0, 0, "$it%", null, null) }

    /** The picture of what is read, once loaded (the screen's preview image). */
    val artwork = MutableLiveData<Bitmap>()

    init {
        // The player hands over the articles it reads (RadioPlayerService).
        disposables.add(bus.EventBus.instance.listen(DataProviderEvent::class.java).subscribe { DataProviderEventHandler(this)(it) })
    }

    fun dispatch(action: RadioPlayerAction) {
        when (action) {
            is RadioPlayerAction.ArtworkLoaded -> artwork.postValue(action.bitmap)
        }
    }

    fun postEvent(event: RadioEvent) {
        events.postValue(event)
    }

    fun postUpdate(update: RadioUpdate) {
        updates.postValue(update)
    }

    /** The player's controls, or null while not connected. */
    fun transportControls(): RadioTransportControls? =
        mediaConnection.mediaController?.transportControls?.let { RadioTransportControls(it) }

    fun onConnectionStateChanged(connected: Boolean) {
        // Until the player answers, the screen shows it loading.
        loading.value = !connected
        // Connected: the player is told what to read, and reads it.
        if (connected) RadioLoginCallback(this, arguments)(true)
    }

    fun onPlaybackStateChanged(state: PlaybackState) {
        isPlaying = state.state == PlaybackState.STATE_PLAYING
        playbackStatus.value = isPlaying
        loading.value = state.state == PlaybackState.STATE_BUFFERING || state.state == PlaybackState.STATE_CONNECTING
        playbackProgress.value = (state.position / 1000).toInt()
        postEvent(RadioEvent.PlayingChanged(isPlaying))
    }

    fun onMetadataChanged(metadata: MediaMetadata) {
        durationSeconds = (metadata.getLong(MediaMetadata.METADATA_KEY_DURATION) / 1000).toInt()
        postEvent(RadioEvent.DurationChanged(durationSeconds))
    }

    /** New articles to read: playback starts unless the screen's arguments say "autoplay" false. */
    fun onArticlesChanged(articles: List<Article>?, args: Bundle) {
        if (!articles.isNullOrEmpty() && !isPlaying && args.getBoolean("autoplay", true)) {
            // Not playing, so the play/pause toggle starts playback.
            radioActions.value = RadioAction.PlayPause
        }
    }

    /** The data provider's articles: what the radio reads. */
    override fun onArticlesLoaded(articles: List<Article>) {
        this.articles.postValue(articles)
    }

    /** A radio event of the app's bus, passed on to the screen. */
    fun onRadioEvent(event: Any) {
        if (event is RadioEvent) postEvent(event)
    }

    override fun onCleared() {
        disposables.clear()
        if (mediaConnection.mediaBrowser.isConnected) mediaConnection.mediaBrowser.disconnect()
    }
}
