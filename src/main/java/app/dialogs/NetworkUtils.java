/*
 * Static helpers that answer connectivity questions from the system ConnectivityManager and
 * WifiManager, plus a PublishSubject that spreads connection changes. appContext and
 * connectedState must be assigned before use, since the methods dereference them. isConnected
 * compares each active network state with the last one seen and emits on connectedState when it
 * changes; subscribeToConnectivity delivers those values on the main thread.
 */
package app.dialogs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import app.di2.AppContainer;
import app.newspaper.listeners.ErrorConsumer;
import logging.Logger;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.math.BigInteger;

public final class NetworkUtils {
    public static Context appContext;
    public static NetworkInfo lastNetworkInfo;
    /**
     * While true, isConnected reports false without asking the system.
     */
    public static boolean isBusy;
    /**
     * Being a PublishSubject, it gives subscribers only the values emitted after they subscribe,
     * not the current state.
     */
    public static PublishSubject<Boolean> connectedState;

    /**
     * Turns a colon-separated hex MAC into a number, or null when the text is empty or does not
     * parse. Text that is not 17 characters long gets its single-digit groups zero-padded, so
     * "1:2:3:4:5:6" becomes "010203040506" before it is parsed as base 16.
     */
    public static BigInteger parseMacAddress(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (str.length() != 17) {
                String[] split = str.split(":");
                for (int i = 0; i < split.length; i++) {
                    String str2 = split[i];
                    if (str2.length() == 1) {
                        split[i] = "0".concat(str2);
                    }
                }
                str = TextUtils.join("", split);
            }
            // Parse errors are logged rather than thrown.
            try {
                return new BigInteger(str.replace(":", ""), 16);
            } catch (Throwable th) {
                Logger.log(th);
                return null;
            }
        }
        return null;
    }

    /**
     * Returns the SSID only when the active network is connected Wi-Fi and the SSID is non-empty;
     * otherwise null.
     */
    public static String getWifiSsid() {
        WifiInfo connectionInfo;
        if (isOnWifi()) {
            WifiManager wifiManager = (WifiManager) appContext.getApplicationContext().getSystemService("wifi");
            if (wifiManager != null && (connectionInfo = wifiManager.getConnectionInfo()) != null && !TextUtils.isEmpty(connectionInfo.getSSID())) {
                return connectionInfo.getSSID();
            }
            return null;
        }
        return null;
    }

    /**
     * True only for an active network in the CONNECTED state; no active network, no
     * ConnectivityManager or a SecurityException all give false.
     */
    public static boolean isConnected() {
        if (isBusy) {
            return false;
        }
        NetworkInfo.State state = NetworkInfo.State.UNKNOWN;
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService("connectivity");
        if (connectivityManager != null) {
            try {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    NetworkInfo networkInfo = lastNetworkInfo;
                    boolean z = networkInfo != null && networkInfo.getState() != activeNetworkInfo.getState();
                    // lastNetworkInfo is updated before the nested isConnected call, so that call
                    // sees no change and does not emit again.
                    lastNetworkInfo = activeNetworkInfo;
                    if (z) {
                        connectedState.onNext(isConnected());
                    }
                    state = activeNetworkInfo.getState();
                }
            } catch (SecurityException e) {
                Logger.log(e);
            }
        }
        return NetworkInfo.State.CONNECTED == state;
    }

    /** Whether the device has a working connection now (the same answer as isConnected). */
    public static boolean isInternetAvailable() {
        return isConnected();
    }

    /**
     * True only when the active network is connected Wi-Fi; any Throwable from the manager is
     * logged and gives false.
     */
    public static boolean isOnWifi() {
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService("connectivity");
        if (connectivityManager == null) {
            return false;
        }
        try {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI && activeNetworkInfo.isConnected();
        } catch (Throwable th) {
            Logger.log(th);
            return false;
        }
    }

    public static boolean isMobileDataRestricted() {
        // isConnected runs last, only when the Wi-Fi-only setting is on and the device is not on
        // Wi-Fi.
        return AppContainer.getInstance().getLanguageConfig().isWifiOnly() && !isOnWifi() && isConnected();
    }

    /**
     * Errors go to an ErrorConsumer and completion is ignored; the returned observer is a
     * Disposable the caller uses to stop receiving.
     */
    public static LambdaObserver subscribeToConnectivity(Consumer consumer) {
        ErrorConsumer errorConsumer = new ErrorConsumer();
        Observable stream = connectedState.observeOn(AndroidSchedulers.mainThread());
        io.reactivex.functions.Action emptyAction = Functions.EMPTY_ACTION;
        LambdaObserver observer = new LambdaObserver<>(consumer, errorConsumer, emptyAction, Functions.emptyConsumer());
        stream.subscribe(observer);
        return observer;
    }

    /** The same subscription, under the name the download service uses. */
    public static LambdaObserver observeConnectivity(Consumer consumer) {
        return subscribeToConnectivity(consumer);
    }

    /** Whether the active connection is Wi-Fi (the same answer as isOnWifi). */
    public static boolean isWifiConnected() {
        return isOnWifi();
    }

    /** Whether the comment and voting calls go through the REST (JSON) API: see config.ApiConfig. */
    public static boolean isRestApiEnabled() {
        return config.ApiConfig.useRestApi();
    }

    /** The same answer, under the name the publication dialogs use. */
    public static boolean useRestApi() {
        return isRestApiEnabled();
    }
}
