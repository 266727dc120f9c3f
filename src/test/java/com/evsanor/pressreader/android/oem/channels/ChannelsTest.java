package com.evsanor.pressreader.android.oem.channels;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.catalog.rows.ListRow;
import channels.ChannelsItemsHandler;
import com.evsanor.pressreader.android.flow.CategoryFeedTest;
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment;
import com.evsanor.pressreader.android.oem.channels.fragment.ChannelsFragment;

import contentserver.ContentServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The channels picker (showChannels), headed lists of the service's sources. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    private ContentServer server;

    @Before
    public void start() throws Exception {
        server = contentserver.SharedPort.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showChannelsListsTheSourcesUnderAHeader() throws Exception {
        FlowRouterFragment router = CategoryFeedTest.flowRouter();
        router.getPageController().showChannels(router, new Bundle());
        ChannelsFragment channels = null;
        List<ListRow<?>> rows = null;
        for (int i = 0; i < 150 && (rows == null || rows.isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            for (Fragment f : router.getChildFragmentManager().getFragments()) {
                if (f instanceof ChannelsFragment) channels = (ChannelsFragment) f;
            }
            if (channels == null || channels.getChannelsList() == null) continue;
            if (i % 20 == 19) channels.getViewModel().loadCatalog();
            Object adapter = channels.getChannelsList().getAdapter();
            if (adapter instanceof ChannelsItemsHandler.RowsAdapter) rows = ((ChannelsItemsHandler.RowsAdapter) adapter).getRows();
        }
        assertNotNull(channels);
        assertTrue(rows != null && rows.size() > 1);
        // a header first ("Following" when the user follows some, else "Sources"), then publications
        assertTrue(rows.get(0) instanceof ListRow.Header);
        assertTrue(List.of("Following", "Sources").contains(rows.get(0).getValue()));
        assertTrue(rows.get(1) instanceof ListRow.Item);
    }
}
