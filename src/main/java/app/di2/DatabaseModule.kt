package app.di2

/**
 * The module of the books' database binding: CacheFactory takes it. Its provider method was folded
 * into that factory, so it holds no state.
 */
class DatabaseModule
