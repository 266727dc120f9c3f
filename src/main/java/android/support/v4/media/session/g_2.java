package android.support.v4.media.session;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import io.reactivex.functions.Function;

/**
 * The app's own helper class that R8 placed in this package (not part of the support library).
 * As a Function it is the error fallback of the home feed's load with the saved token: any error
 * gives JsonNull, which tells the loader to start over without the token. Its static a() is a
 * string-concatenation outline.
 */
public final class g_2 implements Function<Throwable, JsonElement> {
    public g_2() {
    }

    @Override
    public JsonElement apply(Throwable error) {
        timber.log.Timber.e(error);
        return JsonNull.INSTANCE;
    }

    /** e.g. a(new StringBuilder("queue/"), 42, ".xml") gives "queue/42.xml". */
    public static String a(StringBuilder sb, long value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
