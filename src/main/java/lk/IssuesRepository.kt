package lk

import account.XmlNodeToGetIssuesMapper
import account.XmlNodeToIssueAccessStatusMapper
import app.providers.DqDataSource

/**
 * The issues of a title and their access status, read from the data source and mapped from its
 * XML answers. The app graph makes a new one on every issuesRepository() call.
 */
class IssuesRepository(
    @JvmField val dataSource: DqDataSource,
    @JvmField val issuesMapper: XmlNodeToGetIssuesMapper,
    @JvmField val accessStatusMapper: XmlNodeToIssueAccessStatusMapper
)
