package comments

import app.di2.FeatureInjector

/** Where the article comments feature's screens find its graph once the app initializer has built it. */
class CommentsInjector {
    companion object : FeatureInjector<CommentsComponent>()
}
