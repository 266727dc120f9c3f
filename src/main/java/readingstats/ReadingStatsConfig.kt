package readingstats

/**
 * What a reading-stats session counts: label names the unit read ("Pages" for issues, "Document" for
 * documents) and kind is the stats kind the sink files the session under (0 for issues, 5 for documents).
 */
data class ReadingStatsConfig(@JvmField val label: String, @JvmField val kind: Int)
