package app.tasks;

import android.app.Activity;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import timber.log.Timber;

/** The text view's web chrome: the page's console messages go to the app's log. */
public final class ChromeClient extends WebChromeClient {
    public final Activity activity;

    public ChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        Timber.Forest tree = Timber.Forest;
        tree.tag("TextViewDialog");
        tree.d("%s (%s:%d)", message.message(), message.sourceId(), message.lineNumber());
        return true;
    }
}
