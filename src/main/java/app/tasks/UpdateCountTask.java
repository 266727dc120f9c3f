/*
 * Runnable that parses the count entry of params as an int and passes it, with the artid entry, to
 * the dialog's fragmentHost through i.
 */
package app.tasks;

import java.util.HashMap;
import java.util.Map;

public final class UpdateCountTask implements Runnable {
    public final TextViewDialog.JsBridge owner;
    public final Map<String, String> params;

    public UpdateCountTask(TextViewDialog.JsBridge owner, HashMap params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public final void run() {
        // For example, count "3" and artid "a1" give i(3, "a1"); a missing or non-numeric count
        // makes parseInt throw NumberFormatException.
        this.owner.dialog.fragmentHost.i(Integer.parseInt(this.params.get("count")), this.params.get("artid"));
    }
}
