package app.di2

import android.app.Application
import android.content.Context
import com.google.android.gms.internal.ads.iv0
import dagger.internal.Factory

/**
 * Hands out the Application the app graph's context belongs to (the authorization manager binding
 * takes it).
 */
class ApplicationProvider(@JvmField val module: ContextHolderModule) : Factory<Application> {
    override fun get(): Application {
        val context: Context = module.context
        val application = context.applicationContext as Application
        iv0.f(application)
        return application
    }
}
