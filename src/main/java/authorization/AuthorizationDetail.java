package authorization;

import json.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a token's authorization details: a JSON object of its own fields.
 */
public final class AuthorizationDetail {
    public final JsonObject fields;

    public AuthorizationDetail(JsonObject fields) {
        this.fields = fields;
    }

    public static List<JsonObject> serialize(List<AuthorizationDetail> details) {
        List<JsonObject> list = new ArrayList<>();
        for (AuthorizationDetail detail : details) {
            list.add(detail.fields);
        }
        return list;
    }
}
