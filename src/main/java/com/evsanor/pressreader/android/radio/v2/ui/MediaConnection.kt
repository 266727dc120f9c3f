package com.evsanor.pressreader.android.radio.v2.ui

import android.content.ComponentName
import android.content.Context
import android.media.MediaMetadata
import android.media.browse.MediaBrowser
import android.media.session.MediaController
import android.media.session.PlaybackState
import android.os.Bundle
import androidx.lifecycle.MutableLiveData

/**
 * The radio screen's connection to the player service named playerService: whether it is
 * connected, the playback state and the metadata of what plays, as LiveData.
 */
class MediaConnection(private val context: Context, playerService: ComponentName) {
    val connectionState = MutableLiveData(false)
    val playbackState = MutableLiveData<PlaybackState>()
    val metadata = MutableLiveData<MediaMetadata>()
    var mediaController: MediaController? = null

    private val controllerCallback = object : MediaController.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackState?) {
            if (state != null) playbackState.postValue(state)
        }

        override fun onMetadataChanged(data: MediaMetadata?) {
            if (data != null) metadata.postValue(data)
        }
    }

    val mediaBrowser: MediaBrowser = MediaBrowser(context, playerService, object : MediaBrowser.ConnectionCallback() {
        override fun onConnected() {
            val controller = MediaController(context, mediaBrowser.sessionToken)
            controller.registerCallback(controllerCallback)
            mediaController = controller
            controller.playbackState?.let { playbackState.postValue(it) }
            controller.metadata?.let { metadata.postValue(it) }
            connectionState.postValue(true)
        }

        override fun onConnectionSuspended() {
            mediaController?.unregisterCallback(controllerCallback)
            mediaController = null
            connectionState.postValue(false)
        }

        override fun onConnectionFailed() {
            connectionState.postValue(false)
        }
    }, null)

    /** Sends the player a command (a custom action) with its extras; nothing while not connected. */
    fun sendCommand(extras: Bundle, command: String) {
        mediaController?.transportControls?.sendCustomAction(command, extras)
    }

    /**
     * Connects to the player; when already connected, sends it extras with payload added as a
     * "refresh" so it reloads what it reads.
     */
    fun connect(extras: Bundle, payload: Bundle?) {
        if (payload != null) extras.putAll(payload)
        val controller = mediaController
        if (mediaBrowser.isConnected && controller != null) {
            controller.transportControls.sendCustomAction("refresh", extras)
        } else if (!mediaBrowser.isConnected) {
            mediaBrowser.connect()
        }
    }
}
