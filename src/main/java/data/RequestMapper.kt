package data

import mappers.NewspaperMapper
import store.NewspaperStore

/** The request mapper RequestMapperProvider makes, over the graph's newspaper store and mapper. */
class RequestMapper(val store: NewspaperStore, val mapper: NewspaperMapper)
