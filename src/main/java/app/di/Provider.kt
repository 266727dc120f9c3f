/*
 * Holds one process-wide Provider in a mutable companion field; setInstance takes only an
 * AppComponentImpl, and instance stays null until it is called.
 */
package app.di

import app.di4.AppComponent.AppComponentImpl

interface Provider {

    class Holder {
        companion object {
            var instance: Provider? = null

            fun setInstance(provider: AppComponentImpl) {
                instance = provider
            }
        }
    }

}
