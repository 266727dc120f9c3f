package app.search;

/**
 * A language of the catalog with the number of publications in it, as the language filter lists it.
 */
public class Language {
    public String name;
    public int count;

    /**
     * Turns the legacy ISO 639 codes that Locale still reports (iw, in, ji) into the current ones
     * (he, id, yi); any other code is returned lower-cased.
     */
    public static String normalize(String code) {
        if (code == null) {
            return null;
        }
        String lower = code.toLowerCase(java.util.Locale.ROOT);
        switch (lower) {
            case "iw":
                return "he";
            case "in":
                return "id";
            case "ji":
                return "yi";
            default:
                return lower;
        }
    }
}
