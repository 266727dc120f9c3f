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
