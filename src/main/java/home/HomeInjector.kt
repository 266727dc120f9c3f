package home

import app.di2.FeatureInjector

/** Where the home feed feature's screens find its graph once the app initializer has built it. */
class HomeInjector {
    companion object : FeatureInjector<HomeComponent>()
}
