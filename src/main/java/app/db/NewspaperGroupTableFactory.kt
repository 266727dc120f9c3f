package app.db

import app.dialogs.Presenter
import dagger.internal.Factory
import javax.inject.Provider

/** Makes the newspaper group table over the app's database helper (Presenter). */
class NewspaperGroupTableFactory(private val presenterProvider: Provider<Presenter>) : Factory<NewspaperGroupTable> {
    override fun get(): NewspaperGroupTable = NewspaperGroupTable(presenterProvider.get())
}
