/*
 * Builds a request queue backed by a disk cache, with this class as its network layer. Its
 * override of a sends requests whose c field is 0 and whose URL matches a regex from the client
 * flags to kz_2, but only when Google Play services passes a version check. A non-null kz_2 result
 * is returned as is, and every other case goes to the inherited a.
 */
package ads.support;

import android.content.Context;

import client.ClientServices;
import client.ClientState;
import util.AdUtil;

import com.google.android.gms.internal.ads.bs_2;
import com.google.android.gms.internal.ads.dd_2;
import com.google.android.gms.internal.ads.fd_2;
import com.google.android.gms.internal.ads.id_2;
import com.google.android.gms.internal.ads.jg2;
import com.google.android.gms.internal.ads.kz_2;
import com.google.android.gms.internal.ads.pd_2;
import com.google.android.gms.internal.ads.sr_2;
import com.google.android.gms.internal.ads.xd_2;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Network stack that serves requests whose URL matches the configured pattern
 * from Google Play services when available, and otherwise falls back to the default stack.
 */
public final class GmsAssetInterceptor extends pd_2 {
    public final Context context;

    public GmsAssetInterceptor(Context context) {
        this.context = context;
    }

    /**
     * Creates and starts a request queue with a disk cache in the app's cache directory.
     */
    public static id_2 createRequestQueue(Context context) {
        GmsAssetInterceptor assetInterceptor = new GmsAssetInterceptor(context);
        File cacheDir = context.getCacheDir();
        int ignored = jg2.a;
        // The cache sits in an admob_volley subdirectory of the app's cache directory, which the
        // system may clear when storage runs low.
        String cachePath = new File(cacheDir, "admob_volley").getPath();
        File cacheFile = new File(cachePath);
        xd_2 diskCache = new xd_2(cacheFile);
        id_2 requestQueue = new id_2(diskCache, assetInterceptor);
        requestQueue.c();
        return requestQueue;
    }

    @Override
    public final dd_2 a(fd_2 request) {
        if (request.c == 0) {
            sr_2 gmsAssetRegex = bs_2.W3;
            String urlPattern = (String) ClientState.instance.flags.get(gmsAssetRegex);
            String requestUrl = request.d;
            // Pattern.matches needs the whole URL to match, not a substring, and a malformed flag
            // pattern throws PatternSyntaxException here.
            if (Pattern.matches(urlPattern, requestUrl)) {
                AdUtil remoteAssetUrlFix = ClientServices.instance.adUtil;
                Context context = this.context;
                // A result of 0 is ConnectionResult.SUCCESS, and any other status, such as
                // services missing or too old, goes straight to the inherited path.
                if (com.google.android.gms.common.GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, 13400000) == 0) {
                    dd_2 volleyNetwork = new kz_2(context).a(request);

                    if (volleyNetwork != null) {
                        AdsLog.log("Got gmscore asset response: " + requestUrl);
                        return volleyNetwork;
                    }
                    // A null response is logged and then falls through to the inherited a, the
                    // same as a request that does not match.
                    AdsLog.log("Failed to get gmscore asset response: " + requestUrl);
                }
            }
        }
        return super.a(request);
    }
}
