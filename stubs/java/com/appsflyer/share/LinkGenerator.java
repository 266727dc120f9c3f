// Stand-in for AppsFlyer's link generator (com.appsflyer:af-android-sdk 6.13.0, not in the offline repository here;
// shortening a link needs AppsFlyer's OneLink service). generateLink answers with the long link: the brand domain
// with the parameters as its query, which is what the SDK falls back to when the service cannot be reached.
package com.appsflyer.share;

import android.content.Context;
import android.net.Uri;

import com.appsflyer.CreateOneLinkHttpTask;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LinkGenerator {
    private String brandDomain;
    private final Map<String, String> parameters = new LinkedHashMap<>();

    LinkGenerator() {
    }

    public LinkGenerator setBrandDomain(String domain) {
        this.brandDomain = domain;
        return this;
    }

    public LinkGenerator addParameter(String key, String value) {
        if (value != null) {
            parameters.put(key, value);
        }
        return this;
    }

    public void generateLink(Context context, CreateOneLinkHttpTask.ResponseListener listener) {
        if (brandDomain == null || brandDomain.isEmpty()) {
            listener.onResponseError("No brand domain is configured");
            return;
        }
        Uri.Builder builder = new Uri.Builder().scheme("https").authority(brandDomain);
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            builder.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        listener.onResponse(builder.build().toString());
    }
}
