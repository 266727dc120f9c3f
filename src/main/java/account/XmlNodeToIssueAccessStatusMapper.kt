package account

/**
 * Maps the server's issue access status answer for the issues repository; the app graph makes a
 * new one with each repository.
 */
class XmlNodeToIssueAccessStatusMapper
