/*
 * Builds KymWebLinkExtender objects from three providers: a Context, an AppToken and a
 * ServiceManager. get reads all three providers afresh and passes them to newInstance. newInstance
 * is static, so callers can also build an extender directly from values, bypassing the providers.
 */
package com.evsanor.pressreader.android.oem.fragment.kym;

import android.content.Context;

import javax.inject.Provider;

import com.evsanor.pressreader.android.core.ServiceManager;

import jm.AppToken;

import dagger.internal.Factory;

public final class KymWebLinkExtender_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<AppToken> appTokenProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  public KymWebLinkExtender_Factory(Provider<Context> contextProvider,
      Provider<AppToken> appTokenProvider,
      Provider<ServiceManager> serviceManagerProvider) {
    this.contextProvider = contextProvider;
    this.appTokenProvider = appTokenProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  public static KymWebLinkExtender_Factory create(Provider<Context> contextProvider,
      Provider<AppToken> appTokenProvider,
      Provider<ServiceManager> serviceManagerProvider) {
    return new KymWebLinkExtender_Factory(contextProvider, appTokenProvider, serviceManagerProvider);
  }

  public static KymWebLinkExtender newInstance(Context context, AppToken appToken,
      ServiceManager serviceManager) {
    return new KymWebLinkExtender(context, appToken, serviceManager);
  }

  /**
   * Each call constructs a new KymWebLinkExtender; no instance is kept between calls.
   */
  @Override
  public KymWebLinkExtender get() {
    return newInstance(contextProvider.get(), appTokenProvider.get(), serviceManagerProvider.get());
  }
}
