package media

import app.di2.FeatureInjector

/** Where the media (audio and video) feature's screens find its graph once the app initializer has built it. */
class MediaInjector {
    companion object : FeatureInjector<MediaComponent>()
}
