/*
 * Orders Wi-Fi scan results by signal level, weaker first, using WifiManager.compareSignalLevel;
 * items that are not ScanResults throw ClassCastException.
 */
package app.dialogs;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.Comparator;

public final class WifiSignalComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        ScanResult scanResult = (ScanResult) obj;
        ScanResult scanResult2 = (ScanResult) obj2;
        return WifiManager.compareSignalLevel(scanResult.level, scanResult2.level);
    }
}
