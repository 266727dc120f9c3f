package api;

import android.util.SparseArray;

/**
 * The names of the service types as the server gives them, by type number: ServiceEntry.load
 * learns a name whenever an answer carries one ("TypeName" beside "Type"), so later entries of
 * that type get it too.
 */
public final class ServiceLookup {
    public static final SparseArray<String> labels = new SparseArray<>();

    private ServiceLookup() {
    }
}
