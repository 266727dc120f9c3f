/*
 * Starts a local content server, opens Main's local store tab with one service registered, and
 * hands a content card update straight to the Braze subscriber that the catalog hub's view model
 * holds. It then idles the main looper until the hub's banner sections list a Braze banner, and
 * checks that only the card targeted at android was kept. The two `card` helpers build the
 * captioned-image cards from JSON, and they differ only in id and targeted device. The `server`
 * field is set by the test and is stopped after it by `stop()`.
 */
package com.evsanor.pressreader.android.publications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.di2.AppContainer;
import com.braze.enums.CardKey;
import com.braze.events.ContentCardsUpdatedEvent;
import com.braze.models.cards.CaptionedImageCard;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.hola.ipad.stdviewer.R;

import contentserver.ContentServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Braze's content cards in the catalog hub: only the Android-targeted captioned-image ones, for an account that is not premium. */
@RunWith(RobolectricTestRunner.class)
public class ContentCardsTest {
    /**
     * Started inside the test rather than in a before-method, so `stop()` works on whatever the
     * test assigned here.
     */
    private ContentServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Same as the three-argument form, with a fixed link for tests that don't care where the card
     * leads.
     */
    static CaptionedImageCard card(String id, String device) throws Exception {
        return card(id, device, "https://links.example/library");
    }

    /**
     * Builds the card from its JSON form; the device string goes into the nested extras object
     * under targeted_device, which is what separates an android card from an ios one in this test.
     */
    static CaptionedImageCard card(String id, String device, String link) throws Exception {
        return new CaptionedImageCard(new JSONObject().put("id", id).put("tp", "captioned_image").put("i", "http://127.0.0.1:8680/card.png")
                .put("tt", "Card " + id).put("ds", "Read more").put("u", link).put("ar", 2.0)
                .put("ca", 1).put("ea", -1).put("e", new JSONObject().put("targeted_device", device)), new CardKey.Provider(true));
    }

    @Test
    public void androidCardsShowInTheHub() throws Exception {
        server = contentserver.SharedPort.start();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        Service service = new Service(1);
        service.name = "standin";
        AppContainer.getInstance().getServiceManager().addService(service);
        main.findViewById(R.id.tab_local_store).performClick();
        // Waits for the tab to draw its Search text, so the hub fragment exists before it is
        // looked up.
        CatalogTabTest.textsOnceShown(main.getWindow().getDecorView(), "Search");
        com.evsanor.pressreader.android.publications.fragment.PublicationsHubFragment hub =
                CatalogTabTest.hub(main.getSupportFragmentManager());
        // Braze's content card update as its feed delivers it to the subscriber the hub registered (the app has no
        // Braze key here, so Braze itself stays off and fetches nothing)
        List<com.braze.models.cards.Card> cards = List.of(card("c1", "android"), card("c2", "ios"));
        // The event's timestamp is passed in seconds, so the current milliseconds are divided by
        // 1000.
        hub.viewModel.getBrazeRepository().getSubscriber()
                .trigger(new ContentCardsUpdatedEvent(cards, null, System.currentTimeMillis() / 1000, false));
        List<String> shown = new ArrayList<>();
        // Polls at most 150 times, with a looper idle and a 100 ms sleep each time (about 15 s),
        // and stops on the first pass that collects any banner title.
        for (int i = 0; i < 150 && shown.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            // The sections state may have no data yet while loading; a null list is treated as
            // empty, so the loop simply tries again.
            List<HubItemView<?>> items = hub.viewModel.getSectionsState().getValue().dataOrNull();
            for (Object item : items == null ? List.of() : items) {
                if (!(item instanceof HubItemView.BannerSection)) continue;
                for (Object banner : ((HubItemView.BannerSection) item).getItems()) {
                    if (banner instanceof HubItem.BrazeBanner) shown.add(((HubItem.BrazeBanner) banner).getCard().getTitle());
                }
            }
        }
        // An exact list: the ios card must be missing, and the android card must appear once in
        // the pass that first found it.
        assertEquals(List.of("Card c1"), shown);
    }
}
