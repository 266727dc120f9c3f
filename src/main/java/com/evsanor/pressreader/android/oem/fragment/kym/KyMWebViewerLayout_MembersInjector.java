/*
 * Sets the advertisementFramework field of a KyMWebViewerLayout, taking the value from a provider.
 * injectMembers resolves the provider on every call and hands the result to the static
 * injectAdvertisementFramework. That static method can also be called directly with an explicit
 * instance. Nothing else on the target is touched.
 */
package com.evsanor.pressreader.android.oem.fragment.kym;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.advertising.AdvertisementFramework;

public final class KyMWebViewerLayout_MembersInjector implements MembersInjector<KyMWebViewerLayout> {
  private final Provider<AdvertisementFramework> advertisementFrameworkProvider;

  public KyMWebViewerLayout_MembersInjector(
      Provider<AdvertisementFramework> advertisementFrameworkProvider) {
    this.advertisementFrameworkProvider = advertisementFrameworkProvider;
  }

  public static MembersInjector<KyMWebViewerLayout> create(
      Provider<AdvertisementFramework> advertisementFrameworkProvider) {
    return new KyMWebViewerLayout_MembersInjector(advertisementFrameworkProvider);
  }

  @Override
  public void injectMembers(KyMWebViewerLayout instance) {
    injectAdvertisementFramework(instance, advertisementFrameworkProvider.get());
  }

  public static void injectAdvertisementFramework(KyMWebViewerLayout instance,
      AdvertisementFramework advertisementFramework) {
    instance.advertisementFramework = advertisementFramework;
  }
}
