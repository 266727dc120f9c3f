package com.evsanor.pressreader.android.core.cobranding.presentation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The sponsor the content is offered by, shown on its details ("brought to you by" and the sponsor's name; hidden without one). */
public class MiroVikLogoView extends LinearLayout {

    /** The view's two lines. */
    public static final class Binding {
        public final TextView broughtByLabel;
        public final TextView sponsorName;

        Binding(TextView broughtByLabel, TextView sponsorName) {
            this.broughtByLabel = broughtByLabel;
            this.sponsorName = sponsorName;
        }
    }

    public final Binding binding;

    public MiroVikLogoView(Context context) {
        this(context, null);
    }

    public MiroVikLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        binding = new Binding(new TextView(context), new TextView(context));
        addView(binding.broughtByLabel);
        addView(binding.sponsorName);
    }

    public Binding getBinding() {
        return binding;
    }
}
