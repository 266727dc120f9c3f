package app.di2;

import android.content.Context;

import com.evsanor.pressreader.android.devicemanagement.DeviceManagementViewModel;

import dagger.internal.Factory;

/** A new device management view model per get(), over the context its provider gives then. */
public final class DeviceManagementViewModelFactory implements Factory<DeviceManagementViewModel> {
    public final HandlerFactory module;
    public final javax.inject.Provider<Context> contextProvider;

    public DeviceManagementViewModelFactory(HandlerFactory module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    /** As the app graph makes it: the context provider only (a new module). */
    public DeviceManagementViewModelFactory(javax.inject.Provider<Context> contextProvider) {
        this(new HandlerFactory(), contextProvider);
    }

    @Override
    public DeviceManagementViewModel get() {
        return new DeviceManagementViewModel(contextProvider.get());
    }
}
