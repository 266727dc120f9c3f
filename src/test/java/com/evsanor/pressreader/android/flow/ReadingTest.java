package com.evsanor.pressreader.android.flow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.di2.AppContainer;
import app.library.MyLibraryItem;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragment;
import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest;

import com.evsanor.pressreader.android.flow.base.FlowRouterFragment;
import com.evsanor.pressreader.android.oem.Main;
import com.hola.ipad.stdviewer.R;

import contentserver.ContentServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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

    ContentServer server;
    Main main;
    FlowRouterFragment router;

    @Before
    public void start() throws Exception {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_path)).getPort();
        for (int tries = 0; server == null; tries++) {
            try {
                server = ContentServer.start(port);
            } catch (java.net.BindException busy) { // another build's test holds the port for a while
                if (tries == 300) throw busy;
                Thread.sleep(1000);
            }
        }
        main = Robolectric.buildActivity(Main.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The files an issue download leaves (the layout), for an issue in the library; the reader's flow router over Main. */
    MyLibraryItem placeIssue(String issueId, String layout) throws Exception {
        MyLibraryItem item = new MyLibraryItem();
        item.issueId = issueId; // the library keeps an issue's item across tests: one issue each
        item.title = "The Morning Ledger";
        item.createdTime = System.nanoTime(); // the library outlives a test: a new item each time
        item.pageCount = 2;
        item.smartEnabled = true;
        Files.write(item.getLayoutDir().toPath(), layout.getBytes(StandardCharsets.UTF_8));
        AppContainer.getInstance().myLibrary().save(item, false);
        router = new FlowRouterFragment();
        router.setServiceInfo(item);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, router).commitNow();
        return item;
    }

    /** The text view as the reader's openTextView opens it: the library item's id in the arguments. */
    TextViewFeedFragment openTextView(MyLibraryItem item) throws Exception {
        TextViewFeedFragment fragment = new TextViewFeedFragment();
        Bundle args = new Bundle();
        args.putLong("my_library_item_id", item.getLibraryId());
        fragment.setArguments(args);
        router.push(fragment, null, null);
        idle();
        for (int i = 0; i < 100 && (fragment.getAdapter() == null || fragment.getAdapter().isLoading()); i++) idle();
        return fragment;
    }

    /** Runs the main looper while the io threads read the issue. */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    @Test
    public void aSignedInReaderSeesTheIssuesArticles() throws Exception {
        // signs in on the sign-in screen as AuthorizationFragmentTest does
        AuthorizationFragmentTest.forgetAccounts();
        AppContainer.getInstance().getNavigationController().openAuthorization(main.getRouter(), null, 0);
        idle();
        AuthorizationFragment signIn = (AuthorizationFragment) main.getRouter().getTopFragment();
        signIn.authorizationForm.authorizationUserNameEdit.setText("reader@example.com");
        signIn.authorizationForm.authorizationPasswordEdit.setText("letmein");
        signIn.authorizationForm.authorizationBtnAuthorize.performClick();
        AuthorizationFragmentTest.awaitSignedIn();
        idle();
        TextViewFeedFragment fragment = openTextView(placeIssue("ab0120261216", "{\"Pages\":[{\"Name\":\"1\",\"Section\":\"News\",\"Articles\":["
                + "{\"Id\":\"101\",\"Title\":\"Harbour reopens\",\"Blocks\":[\"The harbour is open again.\"]}]}]}"));
        assertEquals("The Morning Ledger", fragment.toolbarTextView.getText().toString());
        RecyclerView list = fragment.getRecyclerView();
        assertEquals("News", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals(2, list.getChildViewHolder(list.getChildAt(1)).getItemViewType());
        assertEquals("Harbour reopens", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
        AuthorizationFragmentTest.forgetAccounts();
    }

    @Test
    public void anIssueWithoutArticlesGivesTheEmptyText() throws Exception {
        TextViewFeedFragment fragment = openTextView(placeIssue("ab0120261215", "{\"Pages\":[{\"Name\":\"A1\",\"Articles\":[]}]}"));
        TextView empty = fragment.requireView().findViewById(R.id.tv_empty_data_placeholder);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
