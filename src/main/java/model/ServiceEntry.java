package model;

import android.text.TextUtils;

import api.ServiceLookup;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A service (account) as a JSON answer describes it: its id, name, display name and type, read
 * for the service it was asked for.
 */
public final class ServiceEntry {
    public Service service;
    public long id;
    public String name;
    public String displayName;
    public int type;
    /** The type's name (from the answer, or learned from an earlier one); null when unknown. */
    public String typeName;

    /** Reads the entry for service from the answer; members the answer lacks keep the service's own values. */
    public void load(final Service service, final JsonObject json) {
        this.service = service;
        this.id = json.has("Id") && !json.get("Id").isJsonNull() ? json.get("Id").getAsLong() : service != null ? service.id : 0L;
        this.name = text(json, "Name", service != null ? service.name : null);
        this.displayName = text(json, "DisplayName", service != null ? service.displayName : null);
        this.type = json.has("Type") && !json.get("Type").isJsonNull() ? json.get("Type").getAsInt() : 0;
        final String learned = text(json, "TypeName", null);
        synchronized (ServiceLookup.labels) {
            if (!TextUtils.isEmpty(learned)) {
                ServiceLookup.labels.put(type, learned);
            }
            this.typeName = ServiceLookup.labels.get(type);
        }
    }

    private static String text(final JsonObject json, final String member, final String fallback) {
        final JsonElement value = json.get(member);
        return value == null || value.isJsonNull() ? fallback : value.getAsString();
    }
}
