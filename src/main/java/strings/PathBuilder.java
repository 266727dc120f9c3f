package strings;

/**
 * Builds a server path from its parts, e.g. "v1/categories/", id, "/feed/items".
 */
public final class PathBuilder {
    private PathBuilder() {
    }

    public static String build(String... parts) {
        StringBuilder path = new StringBuilder();
        for (String part : parts) {
            path.append(part);
        }
        return path.toString();
    }
}
