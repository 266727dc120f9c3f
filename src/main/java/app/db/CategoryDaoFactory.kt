package app.db

import dagger.internal.Factory

/** Makes the category table's access object for the app graph; one shared factory instance. */
class CategoryDaoFactory : Factory<CategoryDao> {
    override fun get(): CategoryDao = CategoryDao()

    object InstanceHolder {
        @JvmField
        val INSTANCE = CategoryDaoFactory()
    }
}
