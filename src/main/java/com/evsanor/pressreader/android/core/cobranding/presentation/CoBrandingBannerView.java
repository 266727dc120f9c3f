package com.evsanor.pressreader.android.core.cobranding.presentation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;
import app.config.CoBrandingConfig;

/** The banner of the partner the app is co-branded for, shown above a screen's content (hidden when there is none). */
public class CoBrandingBannerView extends FrameLayout {

    public CoBrandingBannerView(Context context) {
        super(context);
    }

    public CoBrandingBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the partner's banner text on view. */
    public static void bind(CoBrandingBannerView view, CoBrandingConfig config) {
        TextView text;
        if (view.getChildCount() > 0 && view.getChildAt(0) instanceof TextView) {
            text = (TextView) view.getChildAt(0);
        } else {
            text = new TextView(view.getContext());
            view.addView(text);
        }
        text.setText(config.getBannerText());
    }
}
