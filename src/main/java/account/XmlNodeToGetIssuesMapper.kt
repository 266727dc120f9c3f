package account

/**
 * Maps the server's get-issues answer for the issues repository; the app graph makes a new one
 * with each repository.
 */
class XmlNodeToGetIssuesMapper
