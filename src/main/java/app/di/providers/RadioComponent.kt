package app.di.providers

import android.content.ComponentName
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.di2.AppContainer
import app.di2.ViewModelFactory
import com.evsanor.pressreader.android.radio.v2.ui.MediaConnection
import com.evsanor.pressreader.android.radio.v2.ui.RadioViewModel
import javax.inject.Provider

/**
 * Component of the radio screen, set as instance where the app has a radio player
 * (playerService, the media browser service that reads articles aloud).
 */
class RadioComponent(private val context: Context, private val playerService: ComponentName) {

    fun viewModelProvider(): ViewModelProvider.Factory = ViewModelFactory(
        mapOf(RadioViewModel::class.java to Provider {
            RadioViewModel(AppContainer.getInstance().getAccountManager(), MediaConnection(context, playerService))
        })
    )

    companion object {
        @JvmStatic
        var instance: RadioComponent? = null
    }
}
