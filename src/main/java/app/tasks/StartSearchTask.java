/*
 * Runnable that applies a search request sent as JSON to the owning dialog. For the startSearch
 * action it merges the payload's entries into the dialog's advSearchRequest, passes that request
 * to the fragmentHost through j, and refreshes the search view with the request's query.
 */
package app.tasks;

import com.google.android.gms.internal.ads.pa_2;
import com.evsanor.pressreader.android.search.SearchView;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

public final class StartSearchTask implements Runnable {
    public final TextViewDialog.JsBridge owner;
    public final String action;
    public final String payload;

    public StartSearchTask(TextViewDialog.JsBridge owner, String action, String payload) {
        this.owner = owner;
        this.action = action;
        this.payload = payload;
    }

    @Override
    public final void run() {
        String action = this.action;
        String payload = this.payload;
        TextViewDialog textViewDialog = this.owner.dialog;
        // Any other action, null included, is ignored; putting the constant first avoids a null
        // check.
        if ("startSearch".equals(action)) {
            try {
                pa_2 request = textViewDialog.advSearchRequest;
                JSONObject object = new JSONObject(payload);
                try {
                    // Copy every entry of the payload into the request's state.
                    Iterator<String> keys = object.keys();
                    // Keys already present in the request are overwritten by the payload's values.
                    while (keys.hasNext()) {
                        String key = keys.next();
                        ((JSONObject) request.c).put(key, object.get(key));
                    }
                } catch (JSONException e) {
                    // A failure while copying stops the loop, but entries copied before it stay in
                    // the request.
                    Logger.log(e);
                }
            } catch (JSONException e) {
                // Malformed payload JSON is only logged; the unchanged request is still handed on
                // and the view refreshed below.
                Logger.log(e);
            }
            textViewDialog.fragmentHost.j(textViewDialog.advSearchRequest);
            SearchView searchView = textViewDialog.searchView;
            // Without a search view, only the request is updated.
            if (searchView != null) {
                searchView.setQuery(textViewDialog.advSearchRequest.b(), false);
                textViewDialog.searchView.refresh();
            }
        }
    }
}
