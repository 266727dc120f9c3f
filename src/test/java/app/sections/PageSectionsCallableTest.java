/*
 * Builds an in-memory issue whose page numbers start at 1, each page with the given section, and
 * runs PageSectionsCallable on it. Each resulting group is written as "first-last", with "*" when
 * it holds the current page, so that the groupings can be compared as strings.
 */
package app.sections;

import static org.junit.Assert.assertEquals;

import app.document.AnimationState;
import app.library.MyLibraryItem;

import java.util.ArrayList;
import java.util.List;

import model.DocumentPage;
import model.Issue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An issue's pages grouped by section, the reader's page marked; without sections, a page each. */
@RunWith(RobolectricTestRunner.class)
public class PageSectionsCallableTest {

    private static List<String> sections(int current, String... pageSections) throws Exception {
        MyLibraryItem item = new MyLibraryItem();
        item.articleIndex = new Issue(item);
        for (int i = 0; i < pageSections.length; i++) {
            DocumentPage page = new DocumentPage(i + 1);
            page.section = pageSections[i];
            item.articleIndex.addPage(page);
        }
        // currentPage is compared with page numbers, which are the index plus one.
        item.currentPage = current;
        List<String> out = new ArrayList<>();
        for (Object o : (List<?>) new PageSectionsCallable(new IssueHolder(item)).call()) {
            AnimationState s = (AnimationState) o;
            out.add(s.getFirst().number + "-" + s.getLast().number + (s.getInRange() ? "*" : ""));
        }
        return out;
    }

    @Test
    public void pagesAreGroupedBySection() throws Exception {
        // The blank section on page 4 does not break "Sport", so pages 3 to 5 form one group, and
        // current page 4 stars it. Page 6, "Arts", stands alone.
        assertEquals(List.of("1-2", "3-5*", "6-6"), sections(4, "News", "News", "Sport", "", "Sport", "Arts"));
        // With only empty or null sections, every page is its own group, and page 2 carries the
        // mark.
        assertEquals(List.of("1-1", "2-2*", "3-3"), sections(2, "", null, ""));
    }
}
