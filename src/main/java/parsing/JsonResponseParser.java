package parsing;

import android.util.SparseArray;

import api.ServiceLookup;

/** The service type names by number, as the JSON answers' parsers read them (the same table as ServiceLookup). */
public final class JsonResponseParser {
    public static final SparseArray<String> names = ServiceLookup.labels;

    private JsonResponseParser() {
    }
}
