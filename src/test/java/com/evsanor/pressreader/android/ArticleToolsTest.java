package com.evsanor.pressreader.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest;
import com.evsanor.pressreader.android.flow.articles.ArticleFragment;
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment;
import com.evsanor.pressreader.android.view.ArticleText;
import com.hola.ipad.stdviewer.R;

import app.ui.ContextMenuDialog;
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The article tools popup of a page's article: its Copy row puts the article's text on the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class ArticleToolsTest {

    final NewspaperViewTest reading = new NewspaperViewTest();

    @Test
    public void theCopyToolCopiesTheArticle() throws Exception {
        reading.startServer(); // the download service and the stand-in, as the reader's tests have them
        try {
            copy();
        } finally {
            reading.stopServer();
        }
    }

    /** A long press on the article's text opens its menu: Select all, then Copy, puts the whole text on the clipboard. */
    @Test
    public void aLongPressOnTheTextCopiesIt() throws Exception {
        reading.startServer();
        try {
            NewspaperView reader = NewspaperViewTest.open(NewspaperViewTest.placeDownloadedIssue("20261206", 1));
            ArticleText text = open(reader).getDetailsView().getArticleText();
            text.paragraphs.get(0).performLongClick();
            ShadowLooper.idleMainLooper();
            ContextMenuDialog menu = (ContextMenuDialog) ShadowDialog.getLatestDialog();
            menu.listView.performItemClick(null, 1, 1); // Select all
            menu.listView.performItemClick(null, 0, 0); // Copy
            ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("Story 1\n\nText of the story.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            ShadowLooper.idleMainLooper();
            assertEquals(0, text.selection.size()); // the menu closed and the selection went with it
        } finally {
            reading.stopServer();
        }
    }

    /** A home-feed article, opened from Main's home tab: its bookmark, comments and translate tools open the picker, the thread and the languages. */
    @Test
    public void aHomeFeedArticlesToolsOpenAsAnIssueArticlesDo() throws Exception {
        reading.startServer();
        try {
            ArticleFragment article = openFromHome();
            ViewGroup tools = article.getArticleContent().articleToolsBlock;
            tools.getChildAt(1).performClick(); // bookmark: the collections picker
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertTrue(ShadowDialog.getLatestDialog() instanceof dialogs.CollectionPickerDialog && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
            tools.getChildAt(2).performClick(); // comments: the article's thread
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            android.widget.PopupWindow thread = article.getNavigationController().getPopupController().getActionsPopup();
            assertTrue(thread.isShowing() && thread.getContentView() instanceof CommentsThreadView);
            thread.dismiss();
            tools.getChildAt(3).performClick(); // translate: the languages
            ShadowLooper.idleMainLooper();
            ListView languages = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            assertTrue(ShadowDialog.getLatestDialog().isShowing() && languages.getCount() > 100);
        } finally {
            reading.stopServer();
        }
    }

    /** Signed out, a home-feed article's comment thread: NEW COMMENT opens the sign-in screen, in front (the thread closes). */
    @Test
    public void aSignedOutNewCommentOpensTheSignIn() throws Exception {
        reading.startServer();
        try {
            ArticleFragment article = openFromHome();
            article.getArticleContent().articleToolsBlock.getChildAt(2).performClick(); // comments: the article's thread
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            android.widget.PopupWindow thread = article.getNavigationController().getPopupController().getActionsPopup();
            ((CommentsThreadView) thread.getContentView()).getPostButton().performClick(); // NEW COMMENT
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertTrue(((com.evsanor.pressreader.android.oem.Main) article.requireActivity()).getRouter().getTopFragment() instanceof com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragment);
            assertTrue(!thread.isShowing()); // nothing covers it
        } finally {
            reading.stopServer();
        }
    }

    /** A comment of spaces, which the server refuses ("No text"): the progress goes and the server's message shows. */
    @Test
    public void aRefusedCommentShowsItsError() throws Exception {
        reading.startServer();
        try {
            NewspaperView reader = reading.newCommentForm();
            CommentsThreadView thread = (CommentsThreadView) reader.readingController.getContentView();
            ((TextView) thread.findViewById(R.id.comment_text)).setText("   ");
            ShadowLooper.idleMainLooper();
            thread.getPostButton().performClick();
            ShadowLooper.idleMainLooper();
            for (int wait = 0; wait < 250 && thread.getProgressDialog() != null; wait++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(null, thread.getProgressDialog());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // the server's message, not its raw answer
            assertEquals("No text", String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()));
        } finally {
            reading.stopServer();
        }
    }

    /** A new user (no account) starts Main and taps the home feed's "Harbour bridge reopens after repairs": its article screen. */
    static ArticleFragment openFromHome() throws Exception {
        AuthorizationFragmentTest.forgetAccounts();
        com.evsanor.pressreader.android.oem.Main main = AuthorizationFragmentTest.startMain();
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < 300 && found.isEmpty(); i++, Thread.sleep(50), ShadowLooper.idleMainLooper()) {
            ((View) main.findViewById(R.id.recycler_view)).findViewsWithText(found, "Harbour bridge reopens after repairs", View.FIND_VIEWS_WITH_TEXT);
        }
        View title = found.get(0);
        while (!title.hasOnClickListeners()) title = (View) title.getParent();
        title.performClick();
        for (int i = 0; i < 300 && !(main.getRouter().getTopFragment() instanceof ArticleFragment); i++, Thread.sleep(50)) ShadowLooper.idleMainLooper();
        return (ArticleFragment) main.getRouter().getTopFragment();
    }

    static ArticleFragment open(NewspaperView reader) {
        reader.openArticle(reader.currentItem.getArticleIndex().findArticleByRegion("101"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return (ArticleFragment) reader.getRouterFragment().getTopFragment();
    }

    void copy() throws Exception {
        NewspaperView reader = NewspaperViewTest.open(NewspaperViewTest.placeDownloadedIssue("20261206", 1));
        ArticleFragment article = open(reader);
        article.getArticleContent().articleToolsBlock.getChildAt(4).performClick(); // More
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ListView tools = (ListView) ((FlowRouterFragment) reader.getRouterFragment()).getViewModel().getPopupPresenter().getPopup().getContentView();
        for (int i = 0; i < tools.getAdapter().getCount(); i++) {
            View row = tools.getAdapter().getView(i, null, tools);
            TextView title = row.findViewById(R.id.menu_action_title);
            if (title != null && "Copy".contentEquals(title.getText())) row.performClick();
        }
        ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Story 1\n\nText of the story.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
