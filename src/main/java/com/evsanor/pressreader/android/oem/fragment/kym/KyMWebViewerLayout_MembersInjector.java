package com.evsanor.pressreader.android.oem.fragment.kym;

import aw.a_2;

import uu.b_2;

import wp.AdvertisementFramework;

/**
 * Sets advertisementFramework on a KyMWebViewerLayout from the provider, which is read once per
 * injectMembers call.
 */
public final class KyMWebViewerLayout_MembersInjector implements b_2<KyMWebViewerLayout> {
  private final a_2<AdvertisementFramework> advertisementFrameworkProvider;

  public KyMWebViewerLayout_MembersInjector(
      a_2<AdvertisementFramework> advertisementFrameworkProvider) {
    this.advertisementFrameworkProvider = advertisementFrameworkProvider;
  }

  public static b_2<KyMWebViewerLayout> create(
      a_2<AdvertisementFramework> advertisementFrameworkProvider) {
    return new KyMWebViewerLayout_MembersInjector(advertisementFrameworkProvider);
  }

  @Override
  public void injectMembers(KyMWebViewerLayout instance) {
    injectAdvertisementFramework(instance, advertisementFrameworkProvider.get());
  }

  /**
   * This is static so a caller holding the value can inject it without a provider.
   */
  public static void injectAdvertisementFramework(KyMWebViewerLayout instance,
      AdvertisementFramework advertisementFramework) {
    instance.advertisementFramework = advertisementFramework;
  }
}
