// Stand-in for the app's ad framework over Google Ad Manager (com.google.android.gms:play-services-ads): the ads SDK needs
// Google Play services and the ad network, and cannot run under Robolectric. It behaves as the AdMob stand-in: no ad is
// ever loaded.
package app.ads

class AdManagerAdvertisementFramework : AdMobAdvertisementFramework()
