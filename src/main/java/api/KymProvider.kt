package api

import javax.inject.Provider

/** Hands out the graph's service maker (an ApiProviderImpl). */
interface KymProvider : Provider<ApiProvider>
