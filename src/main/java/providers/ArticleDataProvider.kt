package providers

import com.evsanor.pressreader.android.core.Service
import query.SectionQuery

/** The articles of one publication's section (query) in the service's catalog. */
class ArticleDataProvider(val service: Service, val query: SectionQuery)
