/*
 * Opens a list of a contributor's books. A click builds a filter scoped to the contributor's id
 * and titled with their name, then asks NavigationController to open it with the fragment's page
 * controller and router.
 */
package app.books.ui

import android.view.View
import app.books.model.Author
import app.navigation.NavigationController
import com.evsanor.pressreader.android.books.BookDetailsFragment
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory

class ContributorClickListener(val contributor: Author, val fragment: BookDetailsFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val authorName = contributor.name
        // The filter covers all content and sets authorId to the contributor's id. Its
        // title is the author's name.
        val contributorFilterOptions = NewspaperFilter.NewspaperFilterOptions(NewspaperFilter.NewspaperFilterOptions.NewspaperFilterType.ALL, category = "A01",
                authorId = contributor.id)
        // This factory overload takes the title first, unlike the two-argument create(options, 1)
        // calls elsewhere.
        val filter = NewspaperFilterFactory.create(authorName, contributorFilterOptions)

        NavigationController.openFilter(fragment.pageController, fragment.routerFragment, filter, false, false)
    }



}
