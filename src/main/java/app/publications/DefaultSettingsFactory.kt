/*
 * Returns the app container's settings on each call, through a shared singleton instance.
 */
package app.publications

import app.di2.AppContainer

class DefaultSettingsFactory : Function0<Any?> {
    override fun invoke(): Any? = AppContainer.getInstance().getSettings()

    companion object {
        val INSTANCE = DefaultSettingsFactory()
    }
}
