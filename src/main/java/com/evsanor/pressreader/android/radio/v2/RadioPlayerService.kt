package com.evsanor.pressreader.android.radio.v2

import android.os.Bundle
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.MediaBrowserServiceCompat
import app.articles.ArticlePagerPresenter
import app.di2.AppContainer
import bus.EventBus
import com.evsanor.pressreader.android.radio.events.DataProviderEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import model.Article
import provider.ArticleIssuePresenter
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The radio's player (RadioComponent names it; RadioFragment reaches it through MediaConnection):
 * a media browser service whose media session reads the articles of an issue aloud with the
 * device's TextToSpeech. The custom action "COMMAND_INIT_RADIO_PROVIDER" (or "refresh") with the
 * screen's arguments issue_cid and issue_date loads the issue's articles, hands them to the screen
 * (DataProviderEvent on the app's bus) and starts reading; the session's controls play, pause,
 * stop, go 15 s forward or back, seek, set the speed and move to the next article. The playback
 * state's position is the time read of the current article.
 */
class RadioPlayerService : MediaBrowserServiceCompat() {

    lateinit var session: MediaSessionCompat
    lateinit var tts: TextToSpeech
    private val disposables = CompositeDisposable()
    private var provider: ArticlePagerPresenter? = null
    private var article: Article? = null
    private var text = ""
    /** ms read of the article when playback last started, stopped or moved. */
    private var position = 0L
    private var startedAt = 0L
    private var speed = 1f
    private var playing = false

    /** The session's controls, as the radio's transport controls send them. */
    @JvmField
    val callback = object : MediaSessionCompat.Callback() {
        override fun onCustomAction(action: String?, extras: Bundle?) {
            if (action == "COMMAND_INIT_RADIO_PROVIDER" || action == "refresh") load(extras)
        }

        override fun onPlay() = play()

        override fun onPause() = halt(PlaybackStateCompat.STATE_PAUSED)

        override fun onStop() = halt(PlaybackStateCompat.STATE_STOPPED)

        override fun onSkipToNext() {
            provider?.nextArticle()
        }

        override fun onSkipToPrevious() {
            provider?.previousArticle()
        }

        override fun onFastForward() = seek(position() + 15000)

        override fun onRewind() = seek(position() - 15000)

        override fun onSeekTo(pos: Long) = seek(pos)

        override fun onSetPlaybackSpeed(rate: Float) {
            val at = position()
            speed = rate
            seek(at)
        }
    }

    override fun onCreate() {
        super.onCreate()
        session = MediaSessionCompat(this, "radio")
        session.setCallback(callback)
        session.isActive = true
        sessionToken = session.sessionToken
        tts = TextToSpeech(this, null)
        speed = AppContainer.instance.languageConfig.preferences.getInt("playback_rate_v2", 100) / 100f
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?) = MediaBrowserServiceCompat.BrowserRoot("radio", null)

    override fun onLoadChildren(parentId: String, result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>) =
        result.sendResult(mutableListOf())

    override fun onDestroy() {
        disposables.clear()
        tts.shutdown()
        session.release()
        super.onDestroy()
    }

    /** The articles of the issue cid of issue_date (yyyyMMdd) in the library, read from the first. */
    fun load(extras: Bundle?) {
        val cid = extras?.getString("issue_cid") ?: return
        val date = SimpleDateFormat("yyyyMMdd", Locale.US).parse(extras.getString("issue_date") ?: return) ?: return
        val item = AppContainer.instance.accountService.findIssue(cid, date) ?: return
        disposables.add(item.loadLayout(false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ issue ->
                val presenter = ArticleIssuePresenter(issue.getArticles(false), issue.getPages(true))
                provider = presenter
                article = null
                disposables.add(presenter.articleEvents.subscribe { read(it.article) })
                EventBus.instance.post(DataProviderEvent(presenter))
                play()
            }, { Timber.e(it) }))
    }

    /** The article now read, from its start: spoken at once while playing. */
    private fun read(next: Article) {
        article = next
        text = next.getText(true, false, false).joinToString(" ")
        position = 0
        session.setMetadata(MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, next.title?.text)
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration())
            .build())
        if (playing) speak() else setState(PlaybackStateCompat.STATE_PAUSED)
    }

    private fun play() {
        val presenter = provider ?: return
        playing = true
        if (article == null) presenter.select(presenter.index) else speak()
    }

    /** Speaks the article from position on (the text read at CHARS_PER_SECOND at normal speed). */
    private fun speak() {
        val from = (position * CHARS_PER_SECOND / 1000).toInt().coerceIn(0, text.length)
        tts.setSpeechRate(speed)
        tts.speak(text.substring(from), TextToSpeech.QUEUE_FLUSH, null, article?.id ?: "radio")
        startedAt = SystemClock.elapsedRealtime()
        playing = true
        setState(PlaybackStateCompat.STATE_PLAYING)
    }

    private fun halt(state: Int) {
        position = position()
        playing = false
        tts.stop()
        setState(state)
    }

    private fun seek(to: Long) {
        position = to.coerceIn(0, duration())
        if (playing) speak() else setState(PlaybackStateCompat.STATE_PAUSED)
    }

    /** ms read of the article now. */
    private fun position(): Long =
        if (playing) position + ((SystemClock.elapsedRealtime() - startedAt) * speed).toLong() else position

    private fun duration() = text.length * 1000L / CHARS_PER_SECOND

    private fun setState(state: Int) = session.setPlaybackState(PlaybackStateCompat.Builder()
        .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or PlaybackStateCompat.ACTION_SEEK_TO or
            PlaybackStateCompat.ACTION_FAST_FORWARD or PlaybackStateCompat.ACTION_REWIND)
        .setState(state, position, speed)
        .build())

    companion object {
        /** Characters spoken a second at normal speed. */
        const val CHARS_PER_SECOND = 15
    }
}
