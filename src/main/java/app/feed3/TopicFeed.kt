package app.feed3

import com.evsanor.pressreader.android.core.Service

/**
 * The feed of one topic, read forward page by page like the home feed but from the server's feed
 * named by the topic's key; offset holds the token of the next page.
 */
class TopicFeed(service: Service?, val topicKey: String?) : HomeFeed(service, topicKey) {

    override fun getType(): String = "topic"

    override fun createParams(): java.util.HashMap<String, String> = HomeFeedParams().apply {
        topicKey?.let { put("topic", it) }
    }
}
