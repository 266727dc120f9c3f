/*
 * Drives an issue's order screen the way a user reaches it, under Robolectric against a local
 * content server, and checks what its OK button does. okOfTheOrderScreen goes from the Catalog tab
 * to the title's cover, then to a row of its details and to a day on the screen's calendar, and
 * returns OK once it reads "Download". The tests tap OK and check the outcome: an unpaid order
 * opens one payment screen even for two taps, a granted one lands in the library, an order can be
 * made again after Back, and the calendar refuses days without an issue. Each test stops its
 * server in finally, and shownText and pick are shared with other tests.
 */
package app.mylibrary;

import static app.mylibrary.OrderIssueTest.await;
import static app.mylibrary.OrderIssueTest.date;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.di2.AppContainer;
import app.library.MyLibraryItem;

import com.evsanor.pressreader.android.books.BookDetailsFragmentTest;
import com.evsanor.pressreader.android.oem.Main;
import com.hola.ipad.stdviewer.R;

import contentserver.ContentServer;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The order screen of an issue of a date (the Catalog tab's cover, the details' date): OK orders it. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreenTest {

    @Before
    public void forgetTheServices() {
        // Resets the services through OrderIssueTest so that no test starts with state left by an
        // earlier one.
        new OrderIssueTest().forgetTheServices();
    }

    /**
     * The order screen of the title's issue of the day as a user opens it, and its OK button: the title's cover on the
     * Catalog tab (scrolled to, the location prompt cancelled), its details' row of the day (else the newest row and the
     * day picked in the screen's calendar).
     */
    public static View okOfTheOrderScreen(Main main, String title, Date day) throws Exception {
        View root = main.getWindow().getDecorView();
        main.findViewById(R.id.tab_local_store).performClick();
        // Each pass of the awaited lambda cancels the location prompt if it is shown and looks for
        // the title's shown text. While the title is not shown, it scrolls the hub list down by
        // 200 pixels so that later passes reach covers further down.
        View cover = await(() -> {
            android.widget.TextView cancel = BookDetailsFragmentTest.find(root, android.widget.TextView.class, text -> "Cancel".contentEquals(text.getText()));
            if (cancel != null) cancel.performClick();
            View shown = shownText(root, title);
            androidx.recyclerview.widget.RecyclerView hub = BookDetailsFragmentTest.find(root, androidx.recyclerview.widget.RecyclerView.class,
                    list -> list.getAdapter() instanceof app.publications.ui.HubAdapter);
            if (shown == null && hub != null) hub.scrollBy(0, 200);
            return shown;
        });
        while (!cover.hasOnClickListeners()) cover = (View) cover.getParent();
        cover.performClick();
        // the details' row of the day when they list it (else their newest row, and the day picked in the calendar)
        String row = android.text.format.DateFormat.getMediumDateFormat(main).format(day);
        // Waits until the issues list is shown and has rows, then taps the row for the day. When
        // no row matches, it falls back to child 0, the newest row. Each child is cast to
        // TextView.
        await(() -> {
            android.view.ViewGroup issues = root.findViewById(R.id.issues);
            if (issues == null || !issues.isShown() || issues.getChildCount() == 0) return null;
            for (int i = 0; i < issues.getChildCount(); i++) {
                if (row.contentEquals(((android.widget.TextView) issues.getChildAt(i)).getText())) return issues.getChildAt(i);
            }
            return issues.getChildAt(0);
        }).performClick();
        // Waits for the calendar to hold its dates, so the date it shows reflects the row that was
        // tapped.
        com.evsanor.pressreader.android.view.CalendarView calendar = await(() -> {
            com.evsanor.pressreader.android.view.CalendarView shown = root.findViewById(R.id.calendar_view);
            return shown != null && shown.isShown() && !shown.getDates().isEmpty() ? shown : null;
        });
        // A day is picked only when the tapped row was not the day. For 14 December, pick looks
        // for the virtual day 14 with the description "14 December 2026", and assertTrue fails the
        // test when no enabled day matches.
        if (!day.equals(calendar.getCalendarDate())) {
            java.util.Calendar picked = java.util.Calendar.getInstance();
            picked.setTime(day);
            assertTrue(pick(calendar, picked.get(java.util.Calendar.DAY_OF_MONTH), new java.text.SimpleDateFormat("dd MMMM yyyy", java.util.Locale.US).format(day)));
        }
        // OK is returned only once its label reads "Download", which is when this helper treats
        // the screen as ready to order.
        return await(() -> {
            View ok = root.findViewById(R.id.order_btn_ok);
            return ok != null && ok.isShown() && "Download".contentEquals(((android.widget.TextView) ok).getText()) ? ok : null;
        });
    }

    @Test
    public void okOrdersAnUnpaidIssueOnceForTwoTaps() throws Exception {
        // The server is stopped in finally, so a failed assertion still shuts it down.
        ContentServer server = contentserver.SharedPort.start();
        try {
            Main main = OrderIssueTest.start();
            Date day = date("2026-12-14");
            View ok = okOfTheOrderScreen(main, "The Morning Ledger", day);
            assertNotNull("the order screen shows its OK button", ok);
            // Clears Robolectric's record of the dialogs shown so far.
            ShadowDialog.reset();
            ok.performClick();
            // a second tap while the order runs is dropped
            ok.performClick();
            // unpaid: request-access's payment path, the payment options
            assertNotNull(OrderIssueTest.await(() -> main.getMainRouter().getTopFragment()
                    instanceof com.evsanor.pressreader.android.paymentflow.fragment.PaymentOptionsFragment ? true : null));
            // The pause and the looper idle give a second order, had the second tap started one,
            // time to push its screen before the count.
            Thread.sleep(500);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            // Two payment fragments on the stack would mean both taps ordered.
            assertEquals("one order, one payment screen", 1, main.getMainRouter().getFragmentStack().stream()
                    .filter(f -> f instanceof com.evsanor.pressreader.android.paymentflow.fragment.PaymentOptionsFragment).count());
            // An unpaid issue is not added to the library.
            assertNull(AppContainer.getInstance().getAccountService().findIssue("ab01", day));
        } finally {
            server.stop();
        }
    }

    @Test
    public void okOrdersAGrantedIssueIntoTheLibrary() throws Exception {
        ContentServer server = contentserver.SharedPort.start();
        try {
            Main main = OrderIssueTest.start();
            // Granting cd02 to the active service's name lets the order go straight to a download
            // instead of the payment path.
            server.grant(AppContainer.getInstance().getServiceManager().getActiveService().name, "cd02");
            Date day = date("2026-12-16");
            View ok = okOfTheOrderScreen(main, "Le Courrier du Soir", day);
            ok.performClick();
            MyLibraryItem item = await(() -> {
                MyLibraryItem found = AppContainer.getInstance().getAccountService().findIssue("cd02", day);
                // its pages (bit 0x10) and layout (bit 8) are on the device
                return found != null && (found.stateFlags.get() & 0x18) == 0x18 ? found : null;
            });
            assertNotNull("the ordered issue is downloaded into the library", item);
            // Loading the stored issue shows that all 20 of its pages arrived.
            assertEquals(20, model.Issue.load(item).getPages(false).size());
        } finally {
            server.stop();
        }
    }

    /** Whether the payment options are on top (an unpaid order's answer), awaited. */
    public static Object paymentOptions(Main main) throws Exception {
        // Yields null rather than false, so await keeps waiting until the payment options are on
        // top.
        return await(() -> main.getMainRouter().getTopFragment() instanceof com.evsanor.pressreader.android.paymentflow.fragment.PaymentOptionsFragment ? true : null);
    }

    @Test
    public void okOrdersAgainAfterBackFromThePaymentOptions() throws Exception {
        ContentServer server = contentserver.SharedPort.start();
        try {
            Main main = OrderIssueTest.start();
            View ok = okOfTheOrderScreen(main, "The Morning Ledger", date("2026-12-14"));
            ok.performClick();
            assertNotNull(paymentOptions(main));
            main.onBackPressed();
            // Back removes the payment options. The test waits for OK to be shown again before
            // tapping it, so the second tap reaches the order screen.
            assertNotNull(await(() -> ok.isShown() ? true : null));
            ok.performClick();
            assertNotNull("the order goes out again", paymentOptions(main));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aDayWithoutAnIssueIsNotTaken() throws Exception {
        ContentServer server = contentserver.SharedPort.start();
        try {
            Main main = OrderIssueTest.start();
            View ok = okOfTheOrderScreen(main, "The Morning Ledger", date("2026-12-14"));
            com.evsanor.pressreader.android.view.CalendarView calendar = main.findViewById(R.id.calendar_view);
            // the 13th has no issue, the 17th is past the newest: the calendar stays on the 14th, whose order goes out
            pick(calendar, 13, "13 December 2026");
            pick(calendar, 17, "17 December 2026");
            // Runs any pending main-thread work from the taps before the calendar's date is read.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(date("2026-12-14"), calendar.getCalendarDate());
            ok.performClick();
            assertNotNull(paymentOptions(main));
        } finally {
            server.stop();
        }
    }

    /** The shown view under the root whose text is the text. */
    static View shownText(View root, String text) {
        java.util.ArrayList<View> views = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case, so
        // a longer label can match too. The first shown match in tree order is returned, and null
        // when there is none.
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.stream().filter(View::isShown).findFirst().orElse(null);
    }

    /** A tap on the calendar's day (as an accessibility service taps it: the month views' enabled day of that description). */
    static boolean pick(View view, int day, String description) {
        // A view whose class is named SimpleMonthView is treated as a month grid whose
        // accessibility provider has one virtual node per day, keyed by day of month. The day
        // counts as picked only if its node is enabled, its description matches and the click
        // action succeeds.
        if (view.getClass().getSimpleName().equals("SimpleMonthView")) {
            android.view.accessibility.AccessibilityNodeInfo node = view.getAccessibilityNodeProvider().createAccessibilityNodeInfo(day);
            return node != null && node.isEnabled() && description.contentEquals(node.getContentDescription())
                    && view.getAccessibilityNodeProvider().performAction(day, android.view.accessibility.AccessibilityNodeInfo.ACTION_CLICK, null);
        }
        // Searches depth-first and stops at the first success. The description check keeps the
        // same day number in another month's grid from being taken.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (pick(((android.view.ViewGroup) view).getChildAt(i), day, description)) return true;
        }
        return false;
    }

    @Test
    public void aDayPickedOnTheDetailsOrderIsTheIssueOrdered() throws Exception {
        ContentServer server = contentserver.SharedPort.start();
        try {
            Main main = OrderIssueTest.start();
            server.grant(AppContainer.getInstance().getServiceManager().getActiveService().name, "ab01");
            View root = main.getWindow().getDecorView();
            // Here the Catalog is opened directly, and the Dec 14 row is tapped without the
            // fallback used by okOfTheOrderScreen.
            com.evsanor.pressreader.android.publications.CatalogTabTest.openCatalog(main);
            // the Ledger's cover opens its details, their Dec 14 row its order screen
            View cover = await(() -> shownText(root, "The Morning Ledger"));
            while (!cover.hasOnClickListeners()) cover = (View) cover.getParent();
            cover.performClick();
            await(() -> shownText(root, "Dec 14, 2026")).performClick();
            // the screen's cover, and its calendar of the title's issue dates
            assertNotNull(await(() -> ((android.widget.ImageView) root.findViewById(R.id.thumbnailView).findViewById(R.id.thumbnail)).getDrawable()));
            com.evsanor.pressreader.android.view.CalendarView calendar = await(() -> {
                com.evsanor.pressreader.android.view.CalendarView shown = root.findViewById(R.id.calendar_view);
                return shown != null && shown.isShown() && !shown.getDates().isEmpty() ? shown : null;
            });
            assertEquals(date("2026-12-14"), calendar.getCalendarDate());
            // Picking the 15th after the screen opened on the 14th must change which issue gets
            // ordered, as the two lookups below check.
            assertTrue(pick(calendar, 15, "15 December 2026"));
            root.findViewById(R.id.order_btn_ok).performClick();
            Date picked = date("2026-12-15");
            assertNotNull("the day picked is the issue ordered", await(() -> AppContainer.getInstance().getAccountService().findIssue("ab01", picked)));
            assertNull(AppContainer.getInstance().getAccountService().findIssue("ab01", date("2026-12-14")));
        } finally {
            server.stop();
        }
    }
}
