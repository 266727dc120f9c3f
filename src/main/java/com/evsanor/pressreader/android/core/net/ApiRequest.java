package com.evsanor.pressreader.android.core.net;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;

import app.api.ActivationRequest;
import app.api.RestRequestTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * One JSON call to the content server's REST API: the path under the server address (or under the
 * base URL the caller gives), query parameters, an optional body and method. RestRequestTask runs
 * the exchange; get/post/execute hand back its parsed JSON as a Single that runs it on subscribe.
 */
public class ApiRequest {

    public final Service service;
    /** Base address of the call; null means the address of the current server mode. */
    public final String baseUrl;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();

    public String method = "GET";
    public String body;
    public String contentType = "application/json; charset=UTF-8";
    /** Calls on behalf of the account send its credentials (see authorize). */
    public boolean requiresAuth;
    public boolean authorized;
    /** A 404 answer gives JsonNull instead of an error. */
    public boolean silentNotFound;
    /** Set by RestRequestTask once the headers and body went out. */
    public boolean prepared;
    /** The error of the last exchange, or null. */
    public Exception error;
    /** Label of the call in the log. */
    public String tag;

    public ApiRequest(Service service, String path) {
        this(service, null, path);
    }

    public ApiRequest(Service service, String baseUrl, String path) {
        this.service = service;
        this.baseUrl = baseUrl;
        this.path = path;
        this.tag = path;
    }

    public void addParam(String name, String value) {
        params.put(name, value);
    }

    public void addParameter(String name, String value) {
        addParam(name, value);
    }

    public void addQueryParam(String name, String value) {
        addParam(name, value);
    }

    public String getRequestMethod() {
        return method;
    }

    public void setRequestMethod(String method) {
        this.method = method;
    }

    /** The base address, the path and the parameters URL-encoded as the query; empty when there is no address. */
    public String getUrl() {
        String base = baseUrl != null ? baseUrl : ActivationRequest.serverPaths.get(ActivationRequest.serverMode);
        if (TextUtils.isEmpty(base)) {
            return "";
        }
        StringBuilder url = new StringBuilder(base);
        if (!base.endsWith("/") && path != null && !path.startsWith("/")) {
            url.append('/');
        }
        if (path != null) {
            url.append(path);
        }
        char separator = url.indexOf("?") >= 0 ? '&' : '?';
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.append(separator).append(encode(param.getKey())).append('=').append(encode(param.getValue()));
            separator = '&';
        }
        return url.toString();
    }

    /** Names the account the call is made for; its server session tells the rest. */
    public void authorize(HttpURLConnection connection) {
        if (service != null && service.name != null) {
            connection.setRequestProperty("Service", service.name);
        }
    }

    /** Runs the exchange on subscribe with the method set so far. */
    public Single<JsonElement> execute() {
        if (authorized) {
            requiresAuth = true;
        }
        final RestRequestTask task = new RestRequestTask(this);
        return Single.fromCallable(() -> (JsonElement) task.call());
    }

    public Single<JsonElement> get() {
        method = "GET";
        return execute();
    }

    public Single<JsonElement> post() {
        method = "POST";
        return execute();
    }

    public Single<JsonElement> put() {
        method = "PUT";
        return execute();
    }

    public Single<JsonElement> asSingle() {
        return execute();
    }

    public Single<JsonElement> fetchJson() {
        return execute();
    }

    /** The answer as the JSON APIs chain it (a Single, which SingleMap and the fallbacks take). */
    public Single<JsonElement> toObservable() {
        return execute();
    }

    /** The answer as it came, unmapped (callers choose the scheduler and the mapping). */
    public Single<JsonElement> toRawObservable() {
        return execute();
    }

    /** For calls whose answer carries nothing: completes when the exchange succeeded. */
    public Completable toUnitObservable() {
        return execute().ignoreElement();
    }

    /** The language tag of Accept-Language, e.g. "en-US" ("en" without a country). */
    public static String formatLocale(Locale locale) {
        String country = locale.getCountry();
        return TextUtils.isEmpty(country) ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }

    /** The answer's text, from the error stream when the status is an error; empty when there is none. */
    public static String readBody(HttpURLConnection connection) throws IOException {
        InputStream stream = connection.getErrorStream();
        if (stream == null) {
            try {
                stream = connection.getInputStream();
            } catch (IOException e) {
                return "";
            }
        }
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(line);
            }
        }
        return text.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
