package com.evsanor.pressreader.android.books;

import static com.evsanor.pressreader.android.publications.fragment.SearchFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.navigation.NavigationController;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.oem.Main;

import contentserver.ContentServer;
import contentserver.SharedPort;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The books list as a book's category link opens it from the catalog tab's Books row: the category's books; the category's title opens its books. */
@RunWith(RobolectricTestRunner.class)
public class BooksListFragmentTest {

    private static List<String> titles(BooksListFragment list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getRecyclerView().getAdapter().getItemCount(); i++) {
            titles.add(row(list, i).getTitleView().getText().toString());
        }
        return titles;
    }

    private static BooksListItemView row(BooksListFragment list, int position) {
        RecyclerView view = list.getRecyclerView();
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 4000);
        return (BooksListItemView) view.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aCategorysListShowsItsBooksAndItsTitleOpensThem() throws Exception {
        ContentServer server = SharedPort.start();
        try {
            com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.forgetAccounts();
            Main main = com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.startMain();
            RouterFragment router = NavigationController.getMainRouter(main);
            BookDetailsFragmentTest.cell(BookDetailsFragmentTest.booksRow(main), "The Harbour Garden").performClick();
            waitFor(() -> router.getTopFragment() instanceof BookDetailsFragment && ((BookDetailsFragment) router.getTopFragment()).getGenresFlow().getReferencedIds().length == 1);
            BookDetailsFragment details = (BookDetailsFragment) router.getTopFragment();
            details.getConstraintContainer().findViewById(details.getGenresFlow().getReferencedIds()[0]).performClick();
            waitFor(() -> router.getTopFragment() instanceof BooksListFragment
                    && ((BooksListFragment) router.getTopFragment()).getRecyclerView().getAdapter().getItemCount() > 0);
            BooksListFragment books = (BooksListFragment) router.getTopFragment();
            assertEquals(List.of("Fiction"), titles(books));

            BooksListItemView fiction = row(books, 0);
            assertEquals(2, fiction.getBooksView().getAdapter().getItemCount());
            fiction.getTitleView().performClick();
            waitFor(() -> router.getTopFragment() != books && router.getTopFragment() instanceof BooksListFragment
                    && ((BooksListFragment) router.getTopFragment()).getRecyclerView().getAdapter().getItemCount() > 0);
            BooksListFragment category = (BooksListFragment) router.getTopFragment();
            assertEquals(List.of("Fiction"), titles(category));
            assertEquals(2, row(category, 0).getBooksView().getAdapter().getItemCount());
        } finally {
            server.stop();
        }
    }
}
