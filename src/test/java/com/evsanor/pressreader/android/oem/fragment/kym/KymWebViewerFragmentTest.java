/*
 * Checks two ways Main opens the KyM web viewer: a link in the home's KyM page, handed to the web
 * view's client as if followed, and the privacy link in the sign-in screen's terms text, hit by a
 * synthetic touch. Both tests start a content server, clear accounts and start Main as a new user,
 * then poll the Robolectric main looper until the expected page load or fragment appears. The
 * viewer is read as the main router's top fragment, and its WebView through KyMWebViewerLayout.
 */
package com.evsanor.pressreader.android.oem.fragment.kym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.evsanor.pressreader.android.oem.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The web viewer as the KyM pages' links open it (NavigationController.openWebPage), from Main. */
@RunWith(RobolectricTestRunner.class)
public class KymWebViewerFragmentTest {

    /** The home's KyM page (served by the stand-in, as its web view loads it): its link opens the web viewer in small view; its height command of 0 closes it. */
    @Test
    public void theHomesKymPageLinkOpensTheWebViewer() throws Exception {
        contentserver.ContentServer server = contentserver.SharedPort.start();
        try {
            com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.forgetAccounts();
            Main main = com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.startMain();
            WebView web = ((KyMWebViewerLayout) main.findViewById(com.hola.ipad.stdviewer.R.id.webView)).getWebView();
            // Polls up to 200 times with 50 ms sleeps (about 10 s) until the home's web view has
            // been given HTML through loadDataWithBaseURL.
            for (int i = 0; i < 200 && shadowOf(web).getLastLoadDataWithBaseURL() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
            // The first href attribute in that HTML is taken as the page's link.
            java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"([^\"]+)\"").matcher(page);
            // The page itself is the failure message, so a wrong or missing link shows what was
            // loaded.
            assertTrue(page, link.find() && link.group(1).startsWith(main.getString(com.hola.ipad.stdviewer.R.string.server_path) + "kym/offers"));
            // Calling the client directly stands for the web view following the link; true means
            // the app took the navigation over, and the idle after it runs what was posted.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
            shadowOf(Looper.getMainLooper()).idle();
            KymWebViewerFragment viewer = (KymWebViewerFragment) main.getMainRouter().getTopFragment();
            // The viewer opened in SMALL mode and its own web view loaded exactly the link's
            // address.
            assertEquals(KymWebViewerFragment.ViewMode.SMALL, viewer.getViewMode());
            WebView small = ((KyMWebViewerLayout) viewer.requireView()).getWebView();
            assertEquals(link.group(1), shadowOf(small).getLastLoadedUrl());
            // the small page's height command of 0 closes it
            assertTrue(shadowOf(small).getWebViewClient().shouldOverrideUrlLoading(small, "kym://height?height=0"));
            shadowOf(Looper.getMainLooper()).idle();
            // After the idle the viewer must no longer be the router's top fragment.
            assertNotSame(viewer, main.getMainRouter().getTopFragment());
        } finally {
            server.stop();
        }
    }

    /** A new user's More tab, Sign in: the sign-in screen's terms text; a tap on its privacy link opens the privacy page in the web viewer. */
    @Test
    public void theSignInScreensPrivacyLinkOpensThePrivacyPageInTheWebViewer() throws Exception {
        contentserver.ContentServer server = contentserver.SharedPort.start();
        try {
            com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.forgetAccounts();
            Main main = com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.startMain();
            main.findViewById(com.hola.ipad.stdviewer.R.id.tab_more).performClick();
            // the More tab's Sign in, once the start bound the device's service
            app.mylibrary.OrderIssueTest.await(() -> {
                // Returns the button only once its text reads Sign in, so the wait ends after the
                // More tab shows the signed-out state.
                android.widget.TextView button = main.findViewById(com.hola.ipad.stdviewer.R.id.sign_in_button);
                return button != null && button.getText().toString().equals(main.getString(com.hola.ipad.stdviewer.R.string.sing_in)) ? button : null;
            }).performClick();
            // Waits for the sign-in screen to become the router's top fragment and takes its terms
            // text view.
            android.widget.TextView terms = app.mylibrary.OrderIssueTest.await(() -> main.getMainRouter().getTopFragment()
                    instanceof com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragment
                    ? main.getMainRouter().getTopFragment().requireView().findViewById(com.hola.ipad.stdviewer.R.id.user_agree_text) : null);
            assertTrue(terms.isShown());
            android.text.Spanned text = (android.text.Spanned) terms.getText();
            // The last URLSpan in the terms is the one tapped; an offset two characters past its
            // start puts the touch inside the link rather than on its edge.
            android.text.style.URLSpan[] links = text.getSpans(0, text.length(), android.text.style.URLSpan.class);
            int at = text.getSpanStart(links[links.length - 1]) + 2;
            // The offset becomes view coordinates: the character's horizontal position plus left
            // padding, and one pixel below its line's top plus top padding.
            float x = terms.getLayout().getPrimaryHorizontal(at) + terms.getTotalPaddingLeft();
            float y = terms.getLayout().getLineTop(terms.getLayout().getLineForOffset(at)) + 1 + terms.getTotalPaddingTop();
            // An ACTION_DOWN then an ACTION_UP at the same point make one tap on the span.
            terms.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            terms.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, y, 0));
            // The viewer opens after the tap, so it is awaited as the router's top fragment.
            KymWebViewerFragment viewer = app.mylibrary.OrderIssueTest.await(() -> main.getMainRouter().getTopFragment() instanceof KymWebViewerFragment
                    ? (KymWebViewerFragment) main.getMainRouter().getTopFragment() : null);
            // The viewer's web view loaded the content server's privacy page.
            assertEquals("http://127.0.0.1:8680/legal/privacy", shadowOf(((KyMWebViewerLayout) viewer.requireView()).getWebView()).getLastLoadedUrl());
        } finally {
            server.stop();
        }
    }
}
