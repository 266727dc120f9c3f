package converters

import dagger.internal.Factory

/*
 * The converters the hub and browse component (app.di.AppComponentFactory) hands its interactors:
 * the issues' and the catalog's titles, sections and categories. Each factory makes a new one.
 */
class IssueConverter

class TitleConverter

class SectionConverter

class CategoryConverter

class IssueConverterFactory : Factory<IssueConverter> {
    override fun get(): IssueConverter = IssueConverter()

    object InstanceHolder {
        @JvmField val INSTANCE = IssueConverterFactory()
    }
}

class TitleConverterFactory : Factory<TitleConverter> {
    override fun get(): TitleConverter = TitleConverter()

    object InstanceHolder {
        @JvmField val INSTANCE = TitleConverterFactory()
    }
}

class SectionConverterFactory : Factory<SectionConverter> {
    override fun get(): SectionConverter = SectionConverter()

    object InstanceHolder {
        @JvmField val INSTANCE = SectionConverterFactory()
    }
}

class CategoryConverterFactory : Factory<CategoryConverter> {
    override fun get(): CategoryConverter = CategoryConverter()

    object InstanceHolder {
        @JvmField val INSTANCE = CategoryConverterFactory()
    }
}
