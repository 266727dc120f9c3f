package query

/** The articles of one section of a publication: its id and the section's name. */
data class SectionQuery(val publicationId: Long, val section: String?)
