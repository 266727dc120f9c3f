package books

/** The books asked for by id (the reader's recent ones), sent as the request's JSON body. */
class RecentPublicationsQuery(val ids: List<String>)
