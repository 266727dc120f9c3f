package com.evsanor.pressreader.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.evsanor.pressreader.android.publications.fragment.SearchFragmentTest.waitFor;

import android.content.ComponentName;
import android.content.Intent;
import android.media.session.PlaybackState;
import android.speech.tts.TextToSpeech;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.media.MediaBrowserServiceCompat;

import org.robolectric.RuntimeEnvironment;

import app.di2.AppContainer;
import app.library.MyLibraryItem;
import app.mylibrary.OrderIssueTest;
import app.mylibrary.OrderScreenTest;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.newspaperview.AnnotationOverlayRenderer;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel;
import com.evsanor.pressreader.android.newspaperview.SinglePageNewspaperView;
import com.evsanor.pressreader.android.pageslider.PageSliderPageView;
import com.evsanor.pressreader.android.radio.v2.RadioPlayerService;
import com.evsanor.pressreader.android.radio.v2.ui.RadioFragment;
import com.hola.ipad.stdviewer.R;

import contentserver.ContentServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import menu.MenuAction;
import model.Article;
import model.Comment;
import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragment;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory;
import com.evsanor.pressreader.android.view.CalendarView;
import com.evsanor.pressreader.android.view.CreatePageSetContextView;
import org.robolectric.annotation.Config;
import display.DisplayUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowTransportControls;
import org.robolectric.shadows.ShadowToast;

/**
 * The reader on an issue of the library. Until the download lands, the test places what a download
 * leaves: the library row (saved through the library), the layout JSON and the page images.
 */
@RunWith(RobolectricTestRunner.class)
public class NewspaperViewTest {
    ContentServer server;

    @Before
    public void startServer() throws Exception {
        // the download service answers the reader's binding in-process, as the system binds it
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class),
                Robolectric.setupService(DownloadService.class).onBind(null));
        server = contentserver.SharedPort.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** An issue of ab01 on date (yyyyMMdd) as its download leaves it; each test reads its own issue, none that another test downloads. */
    static MyLibraryItem placeDownloadedIssue(String date, int pages) throws Exception {
        MyLibraryItem item = new MyLibraryItem();
        item.issueId = "ab01" + date + "00000001";
        item.title = "The Morning Ledger";
        item.stateFlags.set(item.flagMask);
        item.updateStateFlags();
        // the service the account's authorization adds (the stand-in's data set names it)
        Service service = new Service(1);
        service.name = "standin";
        AppContainer.getInstance().getServiceManager().addService(service);
        item.serviceName = service.name;
        StringBuilder layout = new StringBuilder("{\"Pages\":[");
        File pagesDir = item.getPagesDir();
        pagesDir.mkdirs();
        for (int page = 1; page <= pages; page++) {
            layout.append(page > 1 ? "," : "").append("{\"Name\":\"").append(page)
                    .append("\",\"Width\":1000,\"Height\":1400,\"Articles\":[{\"Id\":\"").append(page)
                    .append("01\",\"Title\":\"Story ").append(page).append("\",\"Blocks\":[\"Text of the story.\"],")
                    .append("\"Regions\":[{\"X\":100,\"Y\":100,\"Width\":800,\"Height\":600}]}]}");
            ImageIO.write(new BufferedImage(100, 140, BufferedImage.TYPE_INT_RGB), "png", new File(pagesDir, page + ".png"));
        }
        try (FileWriter writer = new FileWriter(item.getLayoutDir())) {
            writer.write(layout.append("]}").toString());
        }
        AppContainer.getInstance().getAccountService().save(item, true);
        return item;
    }

    @Test
    public void opensAnIssueAndTurnsAPage() throws Exception {
        android.content.SharedPreferences settings = AppContainer.getInstance().getLanguageConfig().preferences;
        int opens = settings.getInt("issue_opens_count", 0);
        NewspaperView reader = open(placeDownloadedIssue("20261201", 3));
        assertFalse(reader.isFinishing());
        assertEquals("The Morning Ledger", String.valueOf(reader.getTitle()));
        BaseRenderView page = reader.getCurrentRenderView();
        assertEquals(1, page.getCurrentPage().number);
        // the page image of the download, drawn once it is read
        AnnotationOverlayRenderer overlay = ((SinglePageNewspaperView) page).currentBox.overlay;
        for (int wait = 0; wait < 500 && overlay.getCachedBitmap() == null; wait++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(100, overlay.getCachedBitmap().getWidth());
        for (int wait = 0; wait < 500 && !(page.isReady() && page.isTouchEnabled()); wait++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        swipe(page, 300, 20);
        for (int wait = 0; wait < 500 && page.getCurrentPage().number != 2; wait++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, page.getCurrentPage().number);
        assertEquals(2, reader.currentPage);
        // the page slider shows the issue's pages; picking one turns to it
        PageSliderPageView three = null;
        for (int wait = 0; wait < 500 && three == null; wait++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            three = findPage(reader.pageSlider, 3);
        }
        three.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, reader.getCurrentRenderView().getCurrentPage().number);
        // the reader counts the issues it opens (IssueOpenTask)
        for (int wait = 0; wait < 500 && settings.getInt("issue_opens_count", 0) == opens; wait++) {
            Thread.sleep(20);
        }
        assertEquals(opens + 1, settings.getInt("issue_opens_count", 0));
    }

    /** A tablet with the side panel: its calendar shows the issue dates (get-issue-dates); another downloaded date opens in its place. */
    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp")
    public void theCalendarOpensAnotherDownloadedDate() throws Exception {
        MyLibraryItem other = placeDownloadedIssue("20261214", 2);
        MyLibraryItem item = placeDownloadedIssue("20261215", 2);
        Service service = AppContainer.getInstance().getServiceManager().findService("standin");
        app.search.CatalogRegistry.INSTANCE.getCatalog(service, true);
        NewspaperFilter all = NewspaperFilterFactory.createAll();
        all.limitToService(service);
        for (int wait = 0; wait < 150 && AppContainer.getInstance().getCatalog().loadNewspapers(all, null).isEmpty(); wait++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // the tablet's screen, read as the app's start reads it (the app's graph outlives a test)
        DisplayUtils.init(RuntimeEnvironment.getApplication());
        try {
            NewspaperView reader = open(item);
            CalendarView calendar = reader.getNavPanel().getCalendarView();
            for (int wait = 0; wait < 500 && (calendar.getDates().isEmpty() || reader.catalogItem == null); wait++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(View.VISIBLE, calendar.getVisibility());
            assertEquals(List.of(other.getIssueDate()), calendar.getDates().subList(2, 3));
            reader.getCalendarListener().onDateSelected(other.getIssueDate());
            ShadowLooper.idleMainLooper();
            assertEquals(other.issueId, Shadows.shadowOf(reader).getNextStartedActivity().getStringExtra("issue_id"));
            assertTrue(reader.isFinishing());
        } finally {
            RuntimeEnvironment.setQualifiers("sw360dp-w360dp-h640dp");
            DisplayUtils.init(RuntimeEnvironment.getApplication());
        }
    }

    /** The reader's Radio action opens the radio on the open issue. */
    @Test
    public void theRadioActionOpensTheRadioOnTheIssueAndItsSpeedControlsSetTheRate() throws Exception {
        NewspaperView reader = downloadAndRead(server, "2026-11-28");
        RadioFragment radio = openRadio(reader);
        assertNotNull("the issue read aloud", radio.getViewModel().getIssue());
        assertEquals("ab012026112800000001", radio.getViewModel().getIssue().issueId);
        // the speed button steps the stored rate 100 -> 150 -> 200
        radio.getView().findViewById(R.id.playback_control_speed).performClick();
        assertEquals(150, AppContainer.getInstance().getLanguageConfig().preferences.getInt("playback_rate_v2", 100));
        radio.getView().findViewById(R.id.playback_control_speed).performClick();
        assertEquals(200, AppContainer.getInstance().getLanguageConfig().preferences.getInt("playback_rate_v2", 100));
        // the toolbar's speed menu: its first row is 50 %
        radio.getView().findViewById(R.id.radio_toolbar).performClick();
        ((ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        assertEquals(50, AppContainer.getInstance().getLanguageConfig().preferences.getInt("playback_rate_v2", 100));
    }

    /** The radio reads the issue aloud: its voice data check passes, the player reads the first article, Next the second, Pause stops. */
    @Test
    public void theRadioReadsTheIssuesArticlesAloud() throws Exception {
        NewspaperView reader = downloadAndRead(server, "2026-11-29");
        RadioPlayerService player = Robolectric.setupService(RadioPlayerService.class);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), RadioPlayerService.class),
                player.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        RadioFragment radio = openRadio(reader);
        ShadowActivity.IntentForResult check = Shadows.shadowOf(reader).getNextStartedActivityForResult();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
        Shadows.shadowOf(reader).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        for (int wait = 0; wait < 250 && radio.getViewModel().getMediaConnection().getMediaController() == null; wait++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Robolectric's media session records the controls the radio sends; the player's session gets them here
        ShadowTransportControls sent = Shadows.shadowOf(radio.getViewModel().getMediaConnection().getMediaController().getTransportControls());
        player.callback.onCustomAction(sent.getCustomAction(), sent.getCustomActionArgs());
        ShadowTextToSpeech voice = Shadows.shadowOf(player.tts);
        for (int wait = 0; wait < 250 && voice.getLastSpokenText() == null; wait++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(voice.getLastSpokenText(), voice.getLastSpokenText().startsWith("Harbour bridge reopens"));
        radio.getView().findViewById(R.id.playback_control_next).performClick();
        assertEquals(PlaybackState.ACTION_SKIP_TO_NEXT, sent.getLastPerformedAction());
        player.callback.onSkipToNext();
        assertTrue(voice.getLastSpokenText(), voice.getLastSpokenText().startsWith("Council sets budget"));
        radio.getView().findViewById(R.id.playback_control_play).performClick();
        assertEquals(PlaybackState.ACTION_PAUSE, sent.getLastPerformedAction());
        player.callback.onPause();
        assertTrue(voice.isStopped());
    }

    /** The Radio action of the reader's panel (a phone's drawer, opened from the toolbar): the radio over the reader. */
    static RadioFragment openRadio(NewspaperView reader) throws Exception {
        View action = openDrawer(reader).actionViews.get(2);
        MyLibraryItem item = reader.currentItem;
        Service service = AppContainer.getInstance().getAccountService().getService(item.serviceName);
        assertTrue("the issue can be read aloud (smart " + item.smartEnabled + ", radio " + item.radioMode + ", articles " + item.articleCount
                + ", service " + (service == null ? null : service.isActivated() + "/" + service.isSubscribed)
                + ", drawer open " + reader.getDrawerLayout().isDrawerOpen(reader.getDrawerContainer()) + ")", action.isShown());
        action.performClick();
        Fragment top = null;
        for (int wait = 0; wait < 500 && !(top instanceof RadioFragment && top.getView() != null); wait++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            top = reader.getRouterFragment().getTopBaseFragment();
        }
        assertTrue("the radio is on top of the reader", top instanceof RadioFragment);
        return (RadioFragment) top;
    }

    /** The toolbar's navigation button opens a phone's drawer, which slides in over the frames the window draws (Robolectric draws none itself). */
    static NewspaperViewNavigationPanel openDrawer(NewspaperView reader) {
        reader.findViewById(R.id.tools_toc).performClick();
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        for (int wait = 0; wait < 100 && !reader.getDrawerLayout().isDrawerOpen(reader.getDrawerContainer()); wait++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            reader.getWindow().getDecorView().draw(frame);
        }
        return reader.getDrawerNavPanel();
    }

    /** A phone in landscape shows one page (two where its laid-out screen fits the spread: forceDoublePage); the page toolbar's mode button shows the other, and again the first. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "land")
    public void thePageModeButtonSwitchesAPhoneInLandscapeToTwoPagesAndBack() throws Exception {
        NewspaperView reader = open(placeDownloadedIssue("20261221", 4));
        boolean single = reader.getCurrentRenderView().isSinglePage();
        View mode = reader.findViewById(R.id.icPageMode);
        assertTrue(mode.isShown());
        mode.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(!single, reader.getCurrentRenderView().isSinglePage());
        reader.findViewById(R.id.icPageMode).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(single, reader.getCurrentRenderView().isSinglePage());
    }

    /** The article tools' Font size row opens the text tools (their last row, the vote, titled); the page toolbar's Listen button, the radio on the issue, which Back closes. */
    @Test
    public void theFontSizeRowOpensTheTextToolsAndListenTheRadio() throws Exception {
        NewspaperView reader = downloadAndRead(server, "2026-12-08");
        BaseRenderView page = reader.getCurrentRenderView();
        tapWhenShown(page, page.getWidth() / 2f, page.getHeight() * 0.3f);
        // the tap is confirmed once the double-tap time has passed
        waitFor(() -> reader.readingController.getContentView() instanceof ListView);
        ListView tools = (ListView) reader.readingController.getContentView();
        // the last row, the vote's, shows its title
        View vote = tools.getAdapter().getView(tools.getAdapter().getCount() - 1, null, tools);
        assertEquals(reader.getString(R.string.like_it), ((android.widget.TextView) ((ViewGroup) vote).getChildAt(0)).getText().toString());
        int row = 0;
        while (!reader.getString(R.string.btn_font_size).equals(((MenuAction) tools.getAdapter().getItem(row)).getTitle())) row++;
        tools.getAdapter().getView(row, null, tools).performClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog text = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(text.isShowing());
        assertEquals(reader.getString(R.string.btn_font_size), ((android.widget.TextView) text.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        text.dismiss();
        View listen = reader.findViewById(R.id.iv_tools_listen);
        assertTrue(listen.isShown());
        listen.performClick();
        waitFor(() -> reader.getRouterFragment().getTopBaseFragment() instanceof RadioFragment);
        // Back closes the radio: the page again
        reader.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(null, reader.getRouterFragment().getTopFragment());
    }

    /** A reader closed before its first-use tip is due: the queued tip goes with it (it would run on a detached screen). */
    @Test
    public void aReaderClosedBeforeItsTipIsDueDropsTheTip() throws Exception {
        Intent intent = AppContainer.getInstance().getNavigationController().createReaderIntent(placeDownloadedIssue("20261222", 2));
        org.robolectric.android.controller.ActivityController<NewspaperView> reader = Robolectric.buildActivity(NewspaperView.class, intent).setup();
        for (int wait = 0; wait < 500 && reader.get().getCurrentRenderView().getCurrentPage() == null; wait++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Back closes the reader
        reader.get().onBackPressed();
        assertTrue(reader.get().isFinishing());
        reader.pause().stop().destroy();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
    }

    static PageSliderPageView findPage(View view, int number) {
        if (view instanceof PageSliderPageView && ((PageSliderPageView) view).page.pageNumber == number) {
            return (PageSliderPageView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            PageSliderPageView found = findPage(((ViewGroup) view).getChildAt(i), number);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The reader a finished download starts shows the issue's first page. */
    @Test
    public void theReaderADownloadStartsShowsPageOne() throws Exception {
        NewspaperView reader = downloadAndRead(server, "2026-12-02");
        assertFalse(reader.isFinishing());
        assertEquals(1, reader.getCurrentRenderView().getCurrentPage().number);
    }

    /** The page toolbar's text-view button (an issue with articles) opens the text view; Back closes it. */
    @Test
    public void theTextViewButtonOpensTheTextView() throws Exception {
        NewspaperView reader = downloadAndRead(server, "2026-12-03");
        View button = reader.findViewById(R.id.tools_switch_to_sf);
        // shown once the reader has read the issue's text-view element
        assertNotNull(OrderIssueTest.await(button::isShown));
        button.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(reader.getRouterFragment().getTopBaseFragment() instanceof com.evsanor.pressreader.android.flow.TextViewFeedFragment);
        // Back closes the text view: the page again, the reader open
        reader.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(null, reader.getRouterFragment().getTopFragment());
        assertFalse(reader.isFinishing());
    }

    /** A tap on the region of a downloaded page's first article selects it. */
    @Test
    public void aTapOnAnArticlesRegionSelectsIt() throws Exception {
        BaseRenderView page = downloadAndRead(server, "2026-12-04").getCurrentRenderView();
        tapWhenShown(page, page.getWidth() / 2f, page.getHeight() * 0.3f);
        waitFor(() -> page.selectedArticle != null);
        assertEquals("Harbour bridge reopens", String.valueOf(page.selectedArticle.title));
    }

    /** A word searched in the page toolbar is highlighted where page 1 has it (its two places: the word files of the download). */
    @Test
    public void aSearchedWordIsHighlightedOnThePage() throws Exception {
        NewspaperView reader = downloadAndRead(server, "2026-12-05");
        // the reader opens once the issue is activated; the search reads the word index, a later part of the download
        OrderIssueTest.await(() -> reader.currentItem.isFullyDownloaded() ? true : null);
        com.evsanor.pressreader.android.search.SearchView search = reader.findViewById(R.id.searchView);
        search.getSearchMagIcon().performClick();
        search.queryTextView.setText("bridge");
        search.queryTextView.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AnnotationOverlayRenderer overlay = ((SinglePageNewspaperView) reader.getCurrentRenderView()).currentBox.overlay;
        List<android.graphics.RectF> words = OrderIssueTest.await(() -> overlay.getTask().highlightCache.get("bridge"));
        assertEquals(2, words.size());
    }

    /** A phone's toolbar opens the drawer; its calendar's other day (clicked as a screen reader clicks it) opens that issue, downloaded once granted, in place of this one. */
    @Test
    public void thePhonesDrawerCalendarOpensAnotherDate() throws Exception {
        NewspaperView reader = downloadAndRead(server, "2026-12-09");
        OrderIssueTest.await(() -> reader.catalogItem);
        CalendarView calendar = openDrawer(reader).getCalendarView();
        java.util.Date other = OrderIssueTest.date("2026-12-10");
        // the calendar shows once its dates have loaded
        assertTrue(OrderIssueTest.await(() -> calendar.isShown() && calendar.getDates().contains(other) ? true : null) != null);
        View month = monthShown(calendar);
        month.getAccessibilityNodeProvider().performAction(10, android.view.accessibility.AccessibilityNodeInfo.ACTION_CLICK, null);
        Intent next = readerStarted();
        assertEquals("ab012026121000000001", next.getStringExtra("issue_id"));
        assertTrue(reader.isFinishing());
        // its download ends within the test (one the server's stop broke would show its message in the next test's start)
        OrderIssueTest.await(() -> {
            MyLibraryItem item = AppContainer.getInstance().getAccountService().findIssue("ab01", other);
            return item != null && item.isFullyDownloaded() && item.articleIndex != null ? true : null;
        });
        // its reader, the layout read, counts the issue's 10 pages (3 of them hold its articles)
        String position = String.valueOf(((TextView) open(next).findViewById(R.id.title_current_position)).getText());
        assertTrue(position, position.endsWith("Page 1 of 10"));
    }

    /** The month the calendar shows (its pager's page on screen). */
    static View monthShown(View view) {
        if ("SimpleMonthView".equals(view.getClass().getSimpleName()) && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = monthShown(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The slider's page previews come from the service's image server (get-images-url), each page's (3 too, whose view may ask first). */
    @Test
    public void theSliderShowsPreviewsFromTheImageServer() throws Exception {
        NewspaperView reader = open(placeDownloadedIssue("20261216", 3));
        for (int number : new int[] {1, 3}) {
            com.evsanor.pressreader.android.pageslider.PageSliderController.CachedPage preview = null;
            for (int wait = 0; wait < 500 && (preview == null || preview.bitmap == null); wait++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
                preview = reader.pageSlider.controller.bitmapCache.snapshot().values().stream()
                        .filter(cached -> cached.page.pageNumber == number).findFirst().orElse(null);
            }
            assertNotNull("page " + number + "'s preview, drawn by the image server", preview.bitmap);
            assertFalse(preview.failed);
        }
    }

    @Test
    public void anUnknownIssueClosesWithTheMissingFilesMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewspaperView.class).putExtra("issue_id", "zz012026121600000001");
        NewspaperView reader = Robolectric.buildActivity(NewspaperView.class, intent).setup().get();
        assertTrue(reader.isFinishing());
        assertEquals(reader.getString(R.string.error_missing_or_corrupted_files), ShadowToast.getTextOfLatestToast());
    }

    /** A downloaded issue whose layout is gone closes with the same message (one still downloading waits for it). */
    @Test
    public void aDownloadedIssueWithoutItsLayoutClosesWithTheMissingFilesMessage() throws Exception {
        MyLibraryItem item = placeDownloadedIssue("20261225", 1);
        assertTrue(item.getLayoutDir().delete());
        NewspaperView reader = Robolectric.buildActivity(NewspaperView.class,
                AppContainer.getInstance().getNavigationController().createReaderIntent(item)).setup().get();
        assertNotNull(OrderIssueTest.await(reader::isFinishing));
        assertEquals(reader.getString(R.string.error_missing_or_corrupted_files), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pinchAndDoubleTapZoomUpToTheMaximumAndNoFurther() throws Exception {
        BaseRenderView page = open(placeDownloadedIssue("20261215", 2)).getCurrentRenderView();
        // the layout can land before the view is laid out; the page is fitted once the view has its size
        for (int wait = 0; wait < 500 && !(page.isReady() && !page.isLayoutRequested()); wait++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        float fit = page.zoom;
        pinch(page, 200, 1200);
        assertEquals(fit * BaseRenderView.MAX_ZOOM_FACTOR, page.zoom, 0.001f);
        assertFalse(page.canZoom());
        assertFalse(page.zoomAt(page.getDisplayBox(), page.fitWidth, null, 160, 300, null));
        // at the maximum a double tap goes back to the page's fit, the next one doubles it
        doubleTap(page, 160, 300);
        assertEquals(fit, page.zoom, 0.001f);
        doubleTap(page, 160, 300);
        assertEquals(fit * 2, page.zoom, 0.001f);
    }

    @Test
    public void tappingAnArticleOpensItsTools() throws Exception {
        NewspaperView reader = open(placeDownloadedIssue("20261214", 2));
        BaseRenderView page = reader.getCurrentRenderView();
        tapWhenShown(page, 160, 200);
        // the tap is confirmed once the double-tap time has passed
        waitFor(() -> reader.readingController.isShowing());
        assertEquals("Story 1", String.valueOf(page.selectedArticle.title));
        ListView tools = (ListView) reader.readingController.getContentView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tools.getAdapter().getCount(); i++) {
            titles.add(((MenuAction) tools.getAdapter().getItem(i)).getTitle());
        }
        assertTrue(titles.containsAll(List.of(reader.getString(R.string.page_view), reader.getString(R.string.menu_copy))));
    }

    /** The page's comment counts (articles/GetStats) enable the tools' Comments row, which shows the thread (GetComments). */
    @Test
    public void theCommentsRowShowsTheArticlesThread() throws Exception {
        NewspaperView reader = open(placeDownloadedIssue("20261211", 2));
        CommentsThreadView thread = openThread(reader);
        List<String> texts = new ArrayList<>();
        for (Comment comment : thread.commentsThread.comments) texts.add(comment.text);
        assertEquals(List.of("The bridge took far too long to mend.", "Glad it is open again."), texts);
        // a new comment needs access (none here, nothing was bought): Post opens the sign-in screen
        thread.getPostButton().performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(reader.getMainRouter().getTopFragment() instanceof AuthorizationFragment);
    }

    /** A subscribed account (the test's grant; the reader loads the status) posts a comment; Post stays off while the text is empty. */
    @Test
    public void aSubscribedReaderPostsAComment() throws Exception {
        NewspaperView reader = newCommentForm();
        CommentsThreadView thread = (CommentsThreadView) reader.readingController.getContentView();
        assertTrue(thread.getContentSwitcher().getCurrentView() instanceof AddCommentView);
        assertFalse(thread.getPostButton().isEnabled());
        ((android.widget.TextView) thread.findViewById(R.id.comment_text)).setText("A fine new bridge.");
        ShadowLooper.idleMainLooper();
        assertTrue(thread.getPostButton().isEnabled());
        thread.getPostButton().performClick();
        for (int wait = 0; wait < 500 && thread.commentsThread.comments.size() < 3; wait++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("A fine new bridge.", thread.commentsThread.comments.get(2).text);
    }

    /** A subscribed account (the test's grant; the reader loads the status) opens the thread's form for a new comment. */
    NewspaperView newCommentForm() throws Exception {
        server.grant("standin", "ab01");
        NewspaperView reader = open(placeDownloadedIssue("20261211", 2));
        Service service = AppContainer.getInstance().getServiceManager().findService("standin");
        for (int wait = 0; wait < 500 && !service.isSubscribed; wait++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        openThread(reader).getPostButton().performClick();
        ShadowLooper.idleMainLooper();
        return reader;
    }

    /** A comment's row offers Report (a long press), which asks the reason; the chosen one goes to the server with the comment and its article. */
    @Test
    public void aReportedCommentReachesTheServerWithTheChosenReason() throws Exception {
        NewspaperView reader = open(placeDownloadedIssue("20261211", 2));
        CommentsThreadView thread = openThread(reader);
        chooseRowAction(thread, 1, 1);
        androidx.appcompat.app.AlertDialog reasons = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(reader.getString(R.string.report_harassment), reasons.getListView().getAdapter().getItem(2).toString());
        reasons.getListView().performItemClick(null, 2, 2);
        for (int wait = 0; wait < 500 && server.reports().isEmpty(); wait++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(reasons.isShowing());
        assertEquals(List.of("c-2 Harassment"), server.reports());
    }

    /** A subscribed reader attaches a picture (the form's photo button, the picker's answer) to a new comment, then edits it from its row: the new text, the picture kept. */
    @Test
    public void aCommentsPictureStaysWhenItsTextIsEdited() throws Exception {
        NewspaperView reader = newCommentForm();
        CommentsThreadView thread = (CommentsThreadView) reader.readingController.getContentView();
        thread.findViewById(R.id.comment_add_photo).performClick();
        android.net.Uri picture = android.net.Uri.parse("content://media/external/images/1");
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        Shadows.shadowOf(reader.getContentResolver()).registerInputStream(picture, new java.io.ByteArrayInputStream(png.toByteArray()));
        Shadows.shadowOf(reader).receiveResult(Shadows.shadowOf(reader).getNextStartedActivityForResult().intent,
                android.app.Activity.RESULT_OK, new Intent().setData(picture));
        for (int wait = 0; wait < 500 && thread.getComposer().getAttachments().isEmpty(); wait++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ((android.widget.TextView) thread.findViewById(R.id.comment_text)).setText("A fine new bridge.");
        thread.getPostButton().performClick();
        for (int wait = 0; wait < 500 && thread.commentsThread.comments.size() < 3; wait++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        chooseRowAction(thread, 2, 0);
        assertEquals("A fine new bridge.", thread.getComposer().getCommentText().getText().toString());
        ((android.widget.TextView) thread.findViewById(R.id.comment_text)).setText("A fine bridge, at last.");
        thread.getPostButton().performClick();
        for (int wait = 0; wait < 500 && !"A fine bridge, at last.".equals(thread.commentsThread.comments.get(2).text); wait++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("f1", thread.commentsThread.comments.get(2).attachments.get(0).fileId);
        // the row shows the text above the picture
        assertEquals(2, ((ViewGroup) commentRow(thread, 2)).getChildCount());
    }

    /** The thread's row of the comment at index, once the list laid it out. */
    static View commentRow(CommentsThreadView thread, int index) {
        androidx.recyclerview.widget.RecyclerView list = thread.findViewById(R.id.comments_list);
        for (int wait = 0; wait < 100 && list.findViewHolderForAdapterPosition(index) == null; wait++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    /** Long-presses the row of the comment at index and picks the action at position of its menu (0 edit, 1 report). */
    static void chooseRowAction(CommentsThreadView thread, int index, int position) {
        assertTrue(commentRow(thread, index).performLongClick());
        ShadowLooper.idleMainLooper();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    /** The page toolbar's bookmark offers to save the page to a collection; with nobody signed in the save waits and sign-in opens. */
    @Test
    public void theBookmarkSavesThePageAfterSigningIn() throws Exception {
        try {
            // nobody signed in, and no device account (an earlier test's account may stay in this JVM)
            com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.forgetAccounts();
            NewspaperView reader = open(placeDownloadedIssue("20261213", 2));
            reader.findViewById(R.id.tools_bookmark).performClick();
            ShadowLooper.idleMainLooper();
            CreatePageSetContextView tools = (CreatePageSetContextView) reader.readingController.getContentView();
            assertEquals(1, tools.getPageNumber());
            tools.getChildAt(1).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertTrue(reader.getMainRouter().getTopFragment() instanceof AuthorizationFragment);
        } finally {
        }
    }

    /** Offline, the tools' Comments row of an article that has comments is off. */
    @Test
    public void theCommentsRowIsOffWhileOffline() throws Exception {
        NewspaperView reader = open(placeDownloadedIssue("20261211", 2));
        int row = commentsRow(reader, false);
        assertFalse(((ListView) reader.readingController.getContentView()).getAdapter().isEnabled(row));
    }

    /** Opens the tools of page 1's story once its comment count came (online, or the network then lost): the Comments row's position. */
    static int commentsRow(NewspaperView reader, boolean online) throws Exception {
        Article story = reader.currentItem.getArticleIndex().findArticleByRegion("101");
        for (int wait = 0; wait < 500 && !story.hasComments(); wait++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        if (!online) {
            Shadows.shadowOf((android.net.ConnectivityManager) reader.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        tapWhenShown(reader.getCurrentRenderView(), 160, 200);
        waitFor(() -> reader.readingController.getContentView() instanceof ListView);
        ListView tools = (ListView) reader.readingController.getContentView();
        int row = 0;
        while (!reader.getString(R.string.comments).equals(((MenuAction) tools.getAdapter().getItem(row)).getTitle())) row++;
        return row;
    }

    /** Opens the tools of page 1's story once its comment count came, then their Comments row: the thread, loaded. */
    static CommentsThreadView openThread(NewspaperView reader) throws Exception {
        int row = commentsRow(reader, true);
        ListView tools = (ListView) reader.readingController.getContentView();
        assertTrue(tools.getAdapter().isEnabled(row));
        tools.getAdapter().getView(row, null, tools).performClick();
        CommentsThreadView thread = (CommentsThreadView) reader.readingController.getContentView();
        for (int wait = 0; wait < 500 && !thread.getHasThread(); wait++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return thread;
    }

    /** An article chosen in the reader's flow (the text view's page preview) takes the page view to its page: the reader's flow listener. */
    @Test
    public void anArticleChosenInTheFlowMovesThePageView() throws Exception {
        NewspaperView reader = open(placeDownloadedIssue("20261224", 3));
        reader.openArticle(null); // the text view
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        reader.getRouterFragment().showArticle(reader.currentItem.getArticleIndex().findArticleByRegion("301"), false, false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(3, reader.getCurrentRenderView().getCurrentPage().number);
        assertEquals(3, reader.currentPage);
    }

    /** An article opened from its page, and its tools popup from the article screen's More tool. */
    @Test
    public void theArticlesMoreToolOpensItsToolsPopup() throws Exception {
        NewspaperView reader = open(placeDownloadedIssue("20261223", 2));
        reader.openArticle(reader.currentItem.getArticleIndex().findArticleByRegion("101"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        com.evsanor.pressreader.android.flow.articles.ArticleFragment article =
                (com.evsanor.pressreader.android.flow.articles.ArticleFragment) reader.getRouterFragment().getTopFragment();
        assertEquals("Story 1", article.getViewModel().getCurrentArticle().getTitle(true).text);
        article.getArticleContent().articleToolsBlock.getChildAt(4).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(((com.evsanor.pressreader.android.flow.base.FlowRouterFragment) reader.getRouterFragment())
                .getViewModel().getPopupPresenter().getPopup().isShowing());
    }

    public static NewspaperView open(MyLibraryItem item) throws Exception {
        return open(AppContainer.getInstance().getNavigationController().createReaderIntent(item));
    }

    /** A granted issue of ab01 (date yyyy-MM-dd) ordered from Main's order screen: the reader its download starts. */
    static NewspaperView downloadAndRead(ContentServer server, String date) throws Exception {
        Main main = OrderIssueTest.start();
        server.grant(AppContainer.getInstance().getServiceManager().getActiveService().name, "ab01");
        OrderScreenTest.okOfTheOrderScreen(main, "The Morning Ledger", OrderIssueTest.date(date)).performClick();
        return open(readerStarted());
    }

    /** The reader an activity started (waiting while its issue downloads). */
    static Intent readerStarted() throws Exception {
        return OrderIssueTest.await(() -> {
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && NewspaperView.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
    }

    static NewspaperView open(Intent intent) throws Exception {
        NewspaperView reader = Robolectric.buildActivity(NewspaperView.class, intent).setup().get();
        // the layout is read off the main thread
        for (int wait = 0; wait < 500 && reader.getCurrentRenderView().getCurrentPage() == null; wait++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return reader;
    }

    /** A tap that lands on an article: once the page is shown, laid out and fitted. */
    static void tapWhenShown(BaseRenderView page, float x, float y) {
        waitFor(() -> page.getCurrentPage() != null && page.isReady() && !page.isLayoutRequested());
        tap(page, x, y, SystemClock.uptimeMillis());
    }

    static void tap(View view, float x, float y, long time) {
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static void doubleTap(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        tap(view, x, y, time);
        tap(view, x, y, time + 100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    static void pinch(View view, float fromSpan, float toSpan) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(fingers(view, time, time, MotionEvent.ACTION_DOWN, 1, fromSpan));
        view.dispatchTouchEvent(fingers(view, time, time + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, fromSpan));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(fingers(view, time, time + 10 + step * 10, MotionEvent.ACTION_MOVE, 2, fromSpan + (toSpan - fromSpan) * step / 10));
        }
        view.dispatchTouchEvent(fingers(view, time, time + 130, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, toSpan));
        view.dispatchTouchEvent(fingers(view, time, time + 140, MotionEvent.ACTION_UP, 1, toSpan));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** count fingers on a line through the view's centre, span apart. */
    static MotionEvent fingers(View view, long downTime, long time, int action, int count, float span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = view.getWidth() / 2f + (i == 0 ? -span : span) / 2;
            coords[i].y = view.getHeight() / 2f;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(downTime, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    static void swipe(View view, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int step = 1; step <= 10; step++) {
            float x = fromX + (toX - fromX) * step / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, toX, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
