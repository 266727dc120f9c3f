package rj

/** A section picked from the search's interests: the interest's id, its name and its weight. */
class SectionParams(val id: String?, val name: String?, val weight: Double)
