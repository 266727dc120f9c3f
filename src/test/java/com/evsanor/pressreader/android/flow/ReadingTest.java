/*
 * Runs Main under Robolectric against a ContentServer on the app's configured server port. Tests
 * sign in through the real sign-in form and write an issue's layout JSON where the library item
 * expects it. They then open either TextViewFeedFragment or the top-news home feed in a
 * FlowRouterFragment. Assertions read the attached RecyclerView rows, the ArticleFragment a card
 * opens, the share chooser, the image gallery and the toolbar's position text. Issue reads happen
 * on io threads outside the looper, so idle() alternates draining the looper with real sleeps, and
 * loaders poll adapters until loading ends. The server and the stored accounts are reset after
 * each test.
 */
package com.evsanor.pressreader.android.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.di2.AppContainer;
import app.library.MyLibraryItem;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragment;
import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.flow.articles.ArticleFragment;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment;
import com.evsanor.pressreader.android.oem.Main;
import com.hola.ipad.stdviewer.R;

import contentserver.ContentServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.reading.actions.ReadingSection;
import com.evsanor.pressreader.android.flow.homefeed.HomeFeedFragment;
import smartflow.SmartFlowParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The text view of a downloaded issue, in a flow router as the reader holds it. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    /**
     * Started in start() and stopped in stop(); aHomeFeedErrorGivesTheEmptyStateRow replaces it
     * mid-test.
     */
    ContentServer server;
    Main main;
    /**
     * Replaced on every addRouter call; placeIssue and openTopNews both call it.
     */
    FlowRouterFragment router;

    @Before
    public void start() throws Exception {
        // The server has to listen on the port in the app's server_path string, since the app
        // sends its requests there.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_path)).getPort();
        // Retries once a second while the port is taken, and rethrows the BindException on the
        // 301st failure (tries 0 through 300).
        for (int tries = 0; server == null; tries++) {
            try {
                server = ContentServer.start(port);
            } catch (java.net.BindException busy) { // another build's test holds the port for a while
                if (tries == 300) throw busy;
                Thread.sleep(1000);
            }
        }
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // take a router.
        main = Robolectric.buildActivity(Main.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
        // Stored accounts are cleared so a sign-in does not carry into the next test.
        AuthorizationFragmentTest.forgetAccounts();
    }

    /** Signs in on the sign-in screen as AuthorizationFragmentTest does. */
    public void signIn() throws Exception {
        // Cleared first so the sign-in screen opens with no account.
        AuthorizationFragmentTest.forgetAccounts();
        AppContainer.getInstance().getNavigationController().openAuthorization(main.getRouter(), null, 0);
        idle();
        // Once the looper has run the navigation, the sign-in screen is the router's top fragment.
        AuthorizationFragment signIn = (AuthorizationFragment) main.getRouter().getTopFragment();
        signIn.authorizationForm.authorizationUserNameEdit.setText("reader@example.com");
        signIn.authorizationForm.authorizationPasswordEdit.setText("letmein");
        signIn.authorizationForm.authorizationBtnAuthorize.performClick();
        // Waits for sign-in to finish; the idle after it lets the resulting UI work run.
        AuthorizationFragmentTest.awaitSignedIn();
        idle();
    }

    /** A flow router over Main, as the reader holds one, for the issue item (null: none). */
    void addRouter(MyLibraryItem item) {
        router = new FlowRouterFragment();
        // item may be null, as openTopNews passes it.
        router.setServiceInfo(item);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, router).commitNow();
    }

    /** The files an issue download leaves (the layout), for an issue in the library; the reader's flow router over Main. */
    MyLibraryItem placeIssue(String issueId, String layout) throws Exception {
        MyLibraryItem item = new MyLibraryItem();
        item.issueId = issueId; // the library keeps an issue's item across tests: one issue each
        item.title = "The Morning Ledger";
        item.createdTime = System.nanoTime(); // the library outlives a test: a new item each time
        item.pageCount = 2;
        item.smartEnabled = true;
        // With no sign-in, as in anIssueWithoutArticlesGivesTheEmptyText, this may be null and
        // serviceName stays null.
        Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
        item.serviceName = service == null ? null : service.getName(); // the signed-in service, as a download leaves it
        // The layout is written as UTF-8 to the path getLayoutDir returns, before the item is
        // saved and the router built, so the reader finds it on open.
        Files.write(item.getLayoutDir().toPath(), layout.getBytes(StandardCharsets.UTF_8));
        AppContainer.getInstance().myLibrary().save(item, false);
        addRouter(item);
        return item;
    }

    /** The text view as the reader's openTextView opens it: the library item's id in the arguments. */
    TextViewFeedFragment openTextView(MyLibraryItem item) throws Exception {
        TextViewFeedFragment fragment = new TextViewFeedFragment();
        Bundle args = new Bundle();
        // The id is read after placeIssue has saved the item to the library.
        args.putLong("my_library_item_id", item.getLibraryId());
        fragment.setArguments(args);
        router.push(fragment, null, null);
        idle();
        // Up to 100 more idle() calls, about a second each, until an adapter exists and has
        // stopped loading; it returns even if the limit runs out.
        for (int i = 0; i < 100 && (fragment.getAdapter() == null || fragment.getAdapter().isLoading()); i++) idle();
        return fragment;
    }

    /** Runs the main looper while the io threads read the issue. */
    static void idle() throws InterruptedException {
        // Ten rounds of draining the main looper with a real 100 ms sleep, about a second per
        // call, so background reads can post their results.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    @Test
    public void aSignedInReaderSeesTheIssuesArticles() throws Exception {
        signIn();
        // One page named "1" in section News with one article, so the list should show a section
        // title row followed by one article card.
        TextViewFeedFragment fragment = openTextView(placeIssue("ab012026111800000001", "{\"Pages\":[{\"Name\":\"1\",\"Section\":\"News\",\"Articles\":["
                + "{\"Id\":\"101\",\"Title\":\"Harbour reopens\",\"Blocks\":[\"The harbour is open again.\"]}]}]}"));
        assertEquals("The Morning Ledger", fragment.toolbarTextView.getText().toString());
        RecyclerView list = fragment.getRecyclerView();
        assertEquals("News", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // The article card's view type is 2, the same type the top-news article rows report.
        assertEquals(2, list.getChildViewHolder(list.getChildAt(1)).getItemViewType());
        assertEquals("Harbour reopens", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
        AuthorizationFragmentTest.forgetAccounts();
    }

    @Test
    public void anIssueWithoutArticlesGivesTheEmptyText() throws Exception {
        // No sign-in here; the single page has an empty Articles array, so the empty-data
        // placeholder should be shown.
        TextViewFeedFragment fragment = openTextView(placeIssue("ab012026111900000001", "{\"Pages\":[{\"Name\":\"A1\",\"Articles\":[]}]}"));
        TextView empty = fragment.requireView().findViewById(R.id.tv_empty_data_placeholder);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    /** The top-news feed as openMode(TopNews) opens it, once loaded: its rows' view types and texts. */
    List<String> openTopNews() throws Exception {
        addRouter(null);
        router.openMode(ReadingSection.TopNews, new SmartFlowParams(null));
        idle();
        // The cast expects openMode to have pushed a HomeFeedFragment on top.
        HomeFeedFragment feed = (HomeFeedFragment) router.getTopBaseFragment();
        RecyclerView list = feed.getRecyclerView();
        // the rows are laid out a frame after the load ends
        for (int i = 0; i < 100 && (feed.getAdapter() == null || feed.getAdapter().isLoading() || list.getChildCount() == 0); i++) idle();
        // Each row is recorded as "viewType:title"; a row with no R.id.title view records an empty
        // title, as in "6:".
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.title);
            rows.add(list.getChildViewHolder(row).getItemViewType() + ":" + (title == null ? "" : title.getText()));
        }
        return rows;
    }

    @Test
    public void topNewsShowsTheHomeFeedInItsSections() throws Exception {
        // Only the first four rows are compared; fewer than four would make subList throw.
        signIn();
        // the rows on the screen: the first section's title, its articles, the header closing it
        assertEquals(List.of("10:Top stories", "2:Harbour bridge reopens after repairs", "2:La ville vote son budget", "12:Top stories"),
                openTopNews().subList(0, 4));
    }

    @Test
    public void aHomeFeedErrorGivesTheEmptyStateRow() throws Exception {
        signIn();
        server.stop(); // the feed's call fails
        List<String> rows = openTopNews();
        // Restarted so the @After stop() has a running server to stop.
        server = contentserver.SharedPort.start();
        // After the failed call the list holds a single row of type 6 with no title.
        assertEquals(List.of("6:"), rows);
    }

    @Test
    public void aCardOpensItsArticleToReadAndShare() throws Exception {
        signIn();
        TextViewFeedFragment fragment = openTextView(placeIssue("ab012026112000000001", "{\"Pages\":[{\"Name\":\"1\",\"Section\":\"News\",\"Articles\":["
                + "{\"Id\":\"101\",\"Title\":\"Harbour reopens\",\"Subtitle\":\"After three weeks\",\"Blocks\":[\"The harbour is open again.\"]},"
                + "{\"Id\":\"102\",\"Title\":\"Rain ahead\",\"Blocks\":[\"Rain all week.\"]}]}]}"));
        // Child 0 is the section title row, so child 1 is the first article card.
        fragment.getRecyclerView().getChildAt(1).performClick();
        idle();
        // The article is pushed on Main's router, not on the flow router.
        ArticleFragment article = (ArticleFragment) main.getRouter().getTopFragment();
        // texts collects every shown TextView in order: title, subtitle, then the one block.
        assertEquals(List.of("Harbour reopens", "After three weeks", "The harbour is open again."), texts(article.requireView(), new ArrayList<>()));

        // shared with its headline only (the article has no address)
        article.getArticleContent().articleToolsBlock.getChildAt(0).performClick();
        // The share goes out as a chooser; the text intent is carried in its EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Harbour reopens", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void nextAndPreviousTurnTheIssuesArticles() throws Exception {
        signIn();
        TextViewFeedFragment fragment = openTextView(placeIssue("ab012026112200000001", "{\"Pages\":[{\"Name\":\"1\",\"Section\":\"News\",\"Articles\":["
                + "{\"Id\":\"201\",\"Title\":\"Harbour reopens\",\"Blocks\":[\"Open.\"]},{\"Id\":\"202\",\"Title\":\"Rain ahead\",\"Blocks\":[\"Rain.\"]}]}]}"));
        fragment.getRecyclerView().getChildAt(2).performClick(); // the second card opens its own article
        idle();
        ArticleFragment article = (ArticleFragment) main.getRouter().getTopFragment();
        // The view model's current article must follow the clicked card, not the first one.
        assertEquals("Rain ahead", article.getViewModel().getCurrentArticle().getTitle(true).text);
        // Zero-based, so 1 is the second of the two articles.
        assertEquals(1, article.getArticleContent().viewPager.getCurrentItem());
        // On the last article, previous is enabled and next is disabled.
        assertTrue(article.getArticleContent().bPrevious.isEnabled());
        assertTrue(!article.getArticleContent().bNext.isEnabled());
        article.getArticleContent().bPrevious.performClick();
        idle();
        assertEquals("Harbour reopens", article.getViewModel().getCurrentArticle().getTitle(true).text);
        // Back on the first article, next is enabled again.
        assertTrue(article.getArticleContent().bNext.isEnabled());
    }

    @Test
    public void anArticlesPictureOpensTheImageGallery() throws Exception {
        signIn();
        // Points at the test server's thumbnails path on the port it bound, so the image can load.
        String picture = "http://127.0.0.1:" + server.port() + "/thumbnails?file=ab0120261214&page=1&width=120"; // served by the stand-in
        TextViewFeedFragment fragment = openTextView(placeIssue("ab012026112300000001", "{\"Pages\":[{\"Name\":\"1\",\"Section\":\"News\",\"Articles\":["
                + "{\"Id\":\"301\",\"Title\":\"Harbour reopens\",\"Blocks\":[\"Open.\"],\"Images\":[{\"Url\":\"" + picture + "\",\"Width\":120,\"Height\":168,\"Text\":\"The bridge\"}]}]}]}"));
        fragment.getRecyclerView().getChildAt(1).performClick();
        idle();
        ArticleFragment article = (ArticleFragment) main.getRouter().getTopFragment();
        // Looks first for the shown ArticleDetailsView, then for the first shown ImageView inside
        // it.
        android.widget.ImageView image = find(find(article.requireView(), ArticleDetailsView.class), android.widget.ImageView.class);
        // The picture loads asynchronously; up to 50 idle rounds are given for the drawable to
        // appear.
        for (int i = 0; i < 50 && image.getDrawable() == null; i++) idle();
        assertTrue(image.getDrawable() != null);
        image.performClick();
        idle();
        com.evsanor.pressreader.android.ArticleImageGalleryFragment gallery = (com.evsanor.pressreader.android.ArticleImageGalleryFragment) main.getRouter().getTopFragment();
        // The gallery holds exactly the one image URL, and its count agrees.
        assertEquals(List.of(picture), gallery.resourceIds.getValue());
        assertEquals(1, gallery.galleryCount);
    }

    /** The first view of the type shown under view. */
    static <T extends View> T find(View view, Class<T> type) {
        // Depth-first, parent before children; a matching view that is not shown is skipped but
        // its children are still searched, and null comes back when nothing matches.
        if (type.isInstance(view) && view.isShown()) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The visible texts under view, in order. */
    static List<String> texts(View view, List<String> out) {
        // Parent before children, appending into out and returning that same list, so callers pass
        // a fresh one.
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void scrollingTheTextViewShowsDateAndPage() throws Exception {
        signIn();
        StringBuilder pages = new StringBuilder("{\"Pages\":[");
        // Page p gets p*5 articles, so page 1 has 5 and page 2 has 10; the ids are "3", p and i
        // joined, so page 2's fourth article is "323", titled "Story 23".
        for (int p = 1; p <= 2; p++) {
            pages.append(p == 1 ? "" : ",").append("{\"Name\":\"" + p + "\",\"Section\":\"News\",\"Articles\":[");
            for (int i = 0; i < p * 5; i++) pages.append(i == 0 ? "" : ",").append("{\"Id\":\"3" + p + i + "\",\"Title\":\"Story " + p + i + "\",\"Blocks\":[\"Text.\"]}");
            pages.append("]}");
        }
        TextViewFeedFragment fragment = openTextView(placeIssue("ab012026112100000001", pages + "]}"));
        RecyclerView list = fragment.getRecyclerView();
        // Scrolling to the last item puts page-2 articles at the top of the screen.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // idleFor advances the looper clock 100 ms thirty times, three simulated seconds, so the
        // smooth scroll can finish without real sleeps.
        for (int i = 0; i < 30; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // the issue's date and the page of the first article on the screen
        String position = fragment.toolbarCurrentPosition.getText().toString();
        // Only the prefix is checked, so the page total after "of" is left open; the position text
        // doubles as the failure message.
        assertTrue(position, position.startsWith("Nov 21, 2026 \u00b7 Page 2 of "));
    }
}
