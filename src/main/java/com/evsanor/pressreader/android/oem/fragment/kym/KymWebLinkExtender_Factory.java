package com.evsanor.pressreader.android.oem.fragment.kym;

import android.content.Context;

import aw.a_2;

import com.evsanor.pressreader.android.core.ServiceManager;

import jm.AppToken;

import vu.d_2;

/**
 * Every get() builds a new KymWebLinkExtender. Providers are read in constructor order: context,
 * appToken, serviceManager.
 */
public final class KymWebLinkExtender_Factory implements d_2 {
  private final a_2<Context> contextProvider;

  private final a_2<AppToken> appTokenProvider;

  private final a_2<ServiceManager> serviceManagerProvider;

  public KymWebLinkExtender_Factory(a_2<Context> contextProvider,
      a_2<AppToken> appTokenProvider,
      a_2<ServiceManager> serviceManagerProvider) {
    this.contextProvider = contextProvider;
    this.appTokenProvider = appTokenProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  public static KymWebLinkExtender_Factory create(a_2<Context> contextProvider,
      a_2<AppToken> appTokenProvider,
      a_2<ServiceManager> serviceManagerProvider) {
    return new KymWebLinkExtender_Factory(contextProvider, appTokenProvider, serviceManagerProvider);
  }

  /**
   * This builds the extender from values already at hand, bypassing the providers.
   */
  public static KymWebLinkExtender newInstance(Context context, AppToken appToken,
      ServiceManager serviceManager) {
    return new KymWebLinkExtender(context, appToken, serviceManager);
  }

  @Override
  public KymWebLinkExtender get() {
    return newInstance(contextProvider.get(), appTokenProvider.get(), serviceManagerProvider.get());
  }
}
