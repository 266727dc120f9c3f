/*
 * Performs one blocking HTTP call for an ApiRequest and returns the parsed JSON, or throws the
 * error recorded on the request. It checks connectivity, opens a connection to request.getUrl(),
 * and applies headers, method, authorization and body. It then branches on the status code: a 200
 * body is parsed as JSON, other 2xx codes give JsonNull, and non-2xx codes become a JsonException
 * unless the code is a 404 marked silent. The request's error and prepared fields are reset and
 * written here, so the same ApiRequest carries the outcome of its latest call.
 */
package app.api;

import android.net.TrafficStats;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.core.net.exception.JsonException;

import app.di2.AppContainer;
import app.dialogs.NetworkUtils;
import netutil.IoUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.Callable;

public final class RestRequestTask implements Callable<Object> {

    public final ApiRequest request;

    public RestRequestTask(final ApiRequest request) {
        this.request = request;
    }

    @Override
    public Object call() throws Exception {
        String requestTag = request.tag;
        // Sets the calling thread's TrafficStats tag to 2, so socket traffic from this call is
        // counted under that tag.
        TrafficStats.setThreadStatsTag(2);
        JsonElement result = null;
        // Cleared first, so an error left by an earlier call on the same request is not rethrown
        // at the end.
        request.error = null;
        if (NetworkUtils.isConnected()) {
            String urlToRequest = request.getUrl();
            // An empty URL skips the network entirely; error stays null and result stays null, so
            // the call returns JsonNull.
            if (!TextUtils.isEmpty(urlToRequest)) {
                HttpURLConnection urlConnection = null;
                try {
                    URL url = new URL(urlToRequest);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    // Each call opens a new connection, which must be prepared again.
                    request.prepared = false;

                    // Connecting may take up to 5000 ms and each read up to 60000 ms. A timeout
                    // throws and is recorded as the error by the catch below.
                    urlConnection.setConnectTimeout(5000);
                    urlConnection.setReadTimeout(60000);

                    // Headers, method, auth and body are applied only while prepared is false;
                    // prepared is cleared for each new connection and set before the response is
                    // read.
                    if (!request.prepared) {
                        urlConnection.setRequestProperty("User-Agent",
                                AppContainer.getInstance().userPreferences.userAgent);
                        urlConnection.setRequestProperty("Accept-Language",
                                ApiRequest.formatLocale(Locale.getDefault()));
                        urlConnection.setRequestMethod(request.method);

                        if (request.requiresAuth) {
                            request.authorize(urlConnection);
                        }

                        // A body is written only when it is non-empty, as UTF-8 with the request's
                        // content type. It must be written before getResponseCode, which reads the
                        // response.
                        if (!TextUtils.isEmpty(request.body)) {
                            urlConnection.setRequestProperty("Content-Type", request.contentType);
                            urlConnection.setDoOutput(true);

                            urlConnection.setDoOutput(true);
                            OutputStream os = urlConnection.getOutputStream();
                            OutputStreamWriter osw = new OutputStreamWriter(os, kotlin.text.Charsets.UTF_8);
                            osw.write(request.body);
                            osw.close();
                            os.close();
                        }
                    }
                    timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                    logger.tag("REST API");

                    logger.d(requestTag + " [RQ]:\n " + request.method + " " + url + '\n' + request.body);
                    request.prepared = true;
                    // The logged duration runs from here through getResponseCode and reading of
                    // the body.
                    long start = System.currentTimeMillis();
                    int code = urlConnection.getResponseCode();

                    // For any code outside 200 to 299, the error body is read and logged. A 404
                    // with silentNotFound set is logged only at debug level and leaves error null,
                    // so the call returns JsonNull.
                    if (code < 200 || code >= 300) {
                        if (code == 404 && request.silentNotFound) {
                            final String rawResult = ApiRequest.readBody(urlConnection);
                            logger.tag("REST API");
                            logger.d(requestTag + " [RS]: Code:" + code +
                                    "(ws:" + urlConnection.getHeaderFields().get("ws") + "), "
                                    + (System.currentTimeMillis() - start) + "ms\n Content: " +
                                    rawResult);
                        } else {
                            final String error = ApiRequest.readBody(urlConnection);
                            logger.tag("REST API");
                            logger.e(requestTag + " [RS]: Code:" + code + "(ws:" +
                                    urlConnection.getHeaderFields().get("ws") + "), "
                                    + (System.currentTimeMillis() - start) + "ms\n Content: " +
                                    error);
                            request.error = new JsonException(error, code);
                        }
                    } else if (code == 200) {
                        try (InputStreamReader reader =
                                     new InputStreamReader(urlConnection.getInputStream())) {
                            // No charset is given, so the reader uses the platform default
                            // charset. A body that is not valid JSON throws and is recorded as the
                            // error by the catch below.
                            result = new JsonParser().parse(reader);
                            logger.tag("REST API");
                            logger.d(requestTag + " [RS]: Code:" + code + "(ws:" +
                                    urlConnection.getHeaderFields().get("ws") + "), "
                                    + (System.currentTimeMillis() - start) + "ms\n" + result.toString());

                            // Content proxy responses wrap the payload in a Status/Data envelope
                            if (urlToRequest.contains("useContentProxy") && result.isJsonObject()) {
                                JsonObject o = result.getAsJsonObject();
                                String status = o.get("Status").getAsString();
                                result = o.get("Data");
                                if (!"success".equalsIgnoreCase(status)) {
                                    request.error = IoUtils.toException(result);
                                    result = null;
                                }
                            }
                        }
                    } else {
                        logger.tag("REST API");
                        logger.d(requestTag + " [RS]: Code:" + code +
                                "(ws:" + urlConnection.getHeaderFields().get("ws") + "), " +
                                +(System.currentTimeMillis() - start) + "ms");

                    }
                } catch (Exception e) {
                    timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                    logger.tag("REST API");
                    logger.e(e);
                    request.error = e;
                } finally {
                    // Runs on every path once a connection was opened, including failed reads.
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        } else {
            // With no connectivity, no connection is attempted and this IOException is thrown at
            // the end.
            request.error = new IOException("No network connection");
        }

        // A recorded error is thrown to the caller. Otherwise a null result is replaced with
        // JsonNull, so a successful call never returns null.
        if (request.error != null) {
            throw request.error;
        } else if (result == null) {
            result = JsonNull.INSTANCE;
        }

        return result;
    }
}
