package analytics

/**
 * The names the app's trackers report with: what happened (Event, Action), on which screen
 * (Screen) and where a click came from (Source).
 */
object Analytics {

    enum class Event {
        PersonalizationCompleted
    }

    enum class Action {
        Presented
    }

    enum class Screen {
        Publications
    }

    enum class Source {
        Campaign
    }
}
