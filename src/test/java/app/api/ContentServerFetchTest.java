/*
 * Runs the app's own request classes against a ContentServer started on the shared port and checks
 * the configuration map, the catalogue view tree and the newspapers the catalog parser emits. The
 * server path and mode go into ActivationRequest's static fields before any request is made,
 * because the requests that follow read them from there. The server is stopped in finally, so the
 * port is free for the next test class even when an assertion fails.
 */
package app.api;

import static org.junit.Assert.assertEquals;


import app.search.Catalog;
import app.search.CatalogXmlParser;
import app.search.CatalogXmlRequest;
import app.search.CategoryLoaderHolder;
import app.tree.TreeNode;

import com.evsanor.pressreader.android.core.catalog.CatalogIssue;

import com.evsanor.pressreader.android.core.Service;
import com.hola.ipad.stdviewer.R;

import contentserver.ContentServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's XML calls fetch the configuration and the catalog from the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContentServerFetchTest {

    @Test
    public void configAndCatalogComeFromTheServer() throws Exception {
        // The app's own configured server path, registered under the Productive mode, so requests
        // go to the same place the app sends them.
        String serverPath = RuntimeEnvironment.getApplication().getString(R.string.server_path);
        ContentServer server = contentserver.SharedPort.start();
        try {
            // as AppContainer sets it up
            ActivationRequest.serverPaths.put("Productive", serverPath);
            ActivationRequest.serverMode = "Productive";
            Service service = new Service(1);
            service.name = "standin";

            Map<?, ?> config = (Map<?, ?>) new ConfigCallable(service).call();
            assertEquals("4", config.get("publications-count"));
            assertEquals("eng", config.get("default-language"));

            // the catalogue view, as TitlesViewTask asks for it
            ActivationRequest catalog = new ActivationRequest("get-titles-view", true);
            // Asks the server to skip its cache for this view; execute then fills catalog.result,
            // a tree whose catalogueView node holds the details and categories children.
            catalog.body = "<ignore-cache>true</ignore-cache>";
            catalog.execute(service, null);
            TreeNode view = catalog.result.findChild("catalogueView");
            List<String> cids = new ArrayList<>();
            for (TreeNode publication : view.getChild("details").children) {
                // One entry per publication, in the order the server lists them, written as
                // maincid:categories, e.g. ab01:news,business.
                cids.add(publication.getChild("maincid").value + ":" + publication.getChild("categories").value);
            }
            assertEquals(List.of("ab01:news,business", "ab11:news", "cd02:news", "ef03:sport"), cids);
            assertEquals("Sport", view.getChild("categories").children.get(2).getChild("title").value);

            // the catalog itself, as Catalog loads it: the request, then the parser that stores and emits the newspapers
            CategoryLoaderHolder loader = new CategoryLoaderHolder(new Catalog(service, true));
            TreeNode answer = new CatalogXmlRequest(loader).call();
            HashMap<Object, Object> countries = new HashMap<>();
            HashMap<Object, Object> titles = new HashMap<>();
            // The parser's apply returns a single source and fills the maps passed to it as it
            // parses; wrapping it and blocking waits for the emitted list of CatalogIssue objects.
            List<Object> newspapers = io.reactivex.Single.wrap(new CatalogXmlParser(loader, countries, titles, new ArrayList<>(), new HashMap<>(),
                    new HashMap<>(), new LinkedList<>()).apply(answer)).blockingGet();
            List<String> parsed = new ArrayList<>();
            for (Object newspaper : newspapers) {
                parsed.add(((CatalogIssue) newspaper).cid + ":" + ((CatalogIssue) newspaper).region);
            }
            assertEquals(List.of("ab01:ca", "ab11:ca", "cd02:fr", "ef03:gb"), parsed);
            assertEquals("Le Courrier du Soir", titles.get("cd02"));
            // The four issues fall in three regions (ca, ca, fr, gb), and the countries map ends
            // with three entries.
            assertEquals(3, countries.size());
        } finally {
            server.stop();
        }
    }
}
