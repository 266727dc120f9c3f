package devicelist;

import android.content.Context;

import com.evsanor.pressreader.android.devicemanagement.DeviceManagementViewModel;

import dagger.internal.Factory;

/** A new device management view model per get(), over the context its provider gives then. */
public final class DeviceProvider implements Factory<DeviceManagementViewModel> {
    public final javax.inject.Provider<Context> contextProvider;

    public DeviceProvider(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public DeviceManagementViewModel get() {
        return new DeviceManagementViewModel(contextProvider.get());
    }
}
