package com.google.android.gms.internal.ads;

import app.di2.AppContainer;
import com.evsanor.pressreader.android.core.Service;

/**
 * The app's own helper that R8 merged into this package: the current service (the account the
 * screens load their content for).
 */
public final class kr_2 {
    private kr_2() {
    }

    /**
     * Null while no service is known yet.
     */
    public static Service a() {
        return AppContainer.getInstance().getAccountManager().currentService;
    }
}
