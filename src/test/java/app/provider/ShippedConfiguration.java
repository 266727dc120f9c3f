package app.provider;

import app.di2.AppContainer;
import com.hola.ipad.stdviewer.R;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;

/** The shipped settings file (R.raw.app_config) with one value changed, read through AppConfiguration's own loader: a screen's other form. */
public final class ShippedConfiguration {
    private ShippedConfiguration() {
    }

    public static void withValue(String section, String key, Object value) throws Exception {
        AppConfiguration config = AppContainer.getInstance().getAppConfiguration();
        try (InputStream in = AppContainer.getInstance().getAppContext().getResources().openRawResource(R.raw.app_config)) {
            JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!json.has(section)) json.put(section, new JSONObject());
            json.getJSONObject(section).put(key, value == null ? JSONObject.NULL : value);
            config.load(json.toString());
        }
    }

    /** The shipped file again. */
    public static void restore() {
        AppContainer.getInstance().getAppConfiguration().reload();
    }
}
