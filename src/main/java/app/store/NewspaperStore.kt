package app.store

/** The app graph's request store (store.NewspaperStore), under the name its factory imports. */
typealias NewspaperStore = store.NewspaperStore
