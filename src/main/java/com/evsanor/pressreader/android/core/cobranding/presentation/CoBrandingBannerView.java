package com.evsanor.pressreader.android.core.cobranding.presentation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The banner of the partner the app is co-branded for, shown above a screen's content (hidden when there is none). */
public class CoBrandingBannerView extends FrameLayout {

    public CoBrandingBannerView(Context context) {
        super(context);
    }

    public CoBrandingBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
