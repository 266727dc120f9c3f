package com.evsanor.pressreader.android.core.cobranding.presentation;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/** The logo of the hotspot the content is offered by, shown on its covers (hidden outside a hotspot). */
public class MiroVikLogoView extends AppCompatImageView {

    public MiroVikLogoView(Context context) {
        super(context);
    }

    public MiroVikLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
