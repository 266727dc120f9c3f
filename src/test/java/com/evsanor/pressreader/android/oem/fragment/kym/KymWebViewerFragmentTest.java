package com.evsanor.pressreader.android.oem.fragment.kym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import app.di2.AppContainer;

import com.evsanor.pressreader.android.oem.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web viewer as the KyM pages' links open it (NavigationController.openWebPage), from Main. */
@RunWith(RobolectricTestRunner.class)
public class KymWebViewerFragmentTest {

    /** The home's KyM page (served by the stand-in, as its web view loads it): its link opens the web viewer in small view. */
    @Test
    public void theHomesKymPageLinkOpensTheWebViewer() throws Exception {
        contentserver.ContentServer server = contentserver.SharedPort.start();
        try {
            com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.forgetAccounts();
            Main main = com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.startMain();
            WebView web = ((KyMWebViewerLayout) main.findViewById(com.hola.ipad.stdviewer.R.id.webView)).getWebView();
            for (int i = 0; i < 200 && shadowOf(web).getLastLoadDataWithBaseURL() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
            java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"([^\"]+)\"").matcher(page);
            assertTrue(page, link.find() && link.group(1).startsWith(main.getString(com.hola.ipad.stdviewer.R.string.server_path) + "kym/offers"));
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
            shadowOf(Looper.getMainLooper()).idle();
            KymWebViewerFragment viewer = (KymWebViewerFragment) main.getMainRouter().getTopFragment();
            assertEquals(KymWebViewerFragment.ViewMode.SMALL, viewer.getViewMode());
            assertEquals(link.group(1), shadowOf(((KyMWebViewerLayout) viewer.requireView()).getWebView()).getLastLoadedUrl());
        } finally {
            server.stop();
        }
    }

    /** A small-view page loads its url; its "height 0" command closes it. */
    @Test
    public void smallPageLoadsAndItsHeightCommandClosesIt() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        Bundle args = new Bundle();
        String url = main.getString(com.hola.ipad.stdviewer.R.string.server_path) + "kym/offers?smallview=1";
        args.putString("WEB_URL", url);
        AppContainer.getInstance().getNavigationController().openWebPage(main.getMainRouter(), args);
        shadowOf(Looper.getMainLooper()).idle();
        KymWebViewerFragment page = (KymWebViewerFragment) main.getMainRouter().getTopFragment();
        assertEquals(KymWebViewerFragment.ViewMode.SMALL, page.getViewMode());
        WebView web = ((KyMWebViewerLayout) page.requireView()).getWebView();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "kym://height?height=0"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(page, main.getMainRouter().getTopFragment());
    }
}
