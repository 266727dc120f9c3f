/*
 * Rx consumer that receives a JSON object with an issue string and loads that issue into a
 * page-set view's pages view. It hands over a set of selected pages first and enables the view
 * only while the network is connected.
 */
package app.ui;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.view.CreatePageSetContextView;
import io.reactivex.functions.Consumer;
import app.dialogs.NetworkUtils;

import java.util.Set;

public final class IssueSelectionConsumer implements Consumer {
    public final CreatePageSetContextView contextView;
    public final Set selectedPages;

    public IssueSelectionConsumer(CreatePageSetContextView createPageSetContextView, SelectedPageSet selectedPageSet) {
        this.contextView = createPageSetContextView;
        this.selectedPages = selectedPageSet;
    }

    @Override
    public final void accept(Object obj) {
        JsonElement jsonElement = (JsonElement) obj;
        float f = CreatePageSetContextView.INIT_MARKER;
        CreatePageSetContextView createPageSetContextView = this.contextView;
        // The element must be a JSON object with a primitive "issue" member; otherwise the
        // conversion throws.
        String issue = jsonElement.getAsJsonObject().get("issue").getAsString();
        createPageSetContextView.pagesView.setSelectedPages(this.selectedPages);
        createPageSetContextView.pagesView.loadIssue(issue);
        // Connectivity is read once per delivered value, so a later network change does not
        // re-enable or disable the view here.
        createPageSetContextView.pagesView.setEnabled(NetworkUtils.isConnected());
    }
}
