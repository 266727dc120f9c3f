package app.analytics

/** An analytics back end the app reports to (provided to the graph as is). */
interface Service
