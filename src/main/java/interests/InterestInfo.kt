package interests

/**
 * What a tap on an interest cell reports: the interest's id and name, with the weight the reader
 * gave it (0.0 from a carousel cell, which carries none).
 */
class InterestInfo(val id: String, val name: String?, val weight: Double)
