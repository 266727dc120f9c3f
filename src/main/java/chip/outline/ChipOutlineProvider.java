/*
 * Supplies a chip's view outline, which is used for shadows and clipping, by copying it from the
 * chip's ChipDrawable. When the chip has no drawable, the outline's alpha is set to 0, so it casts
 * no shadow.
 */
package chip.outline;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

public final class ChipOutlineProvider extends ViewOutlineProvider {
    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    @TargetApi(21)
    @Override
    public final void getOutline(View view, Outline outline) {
        ChipDrawable cd = (ChipDrawable) chip.getChipDrawable();
        if (cd != null) {
            cd.getOutline(outline);
            return;
        }
        outline.setAlpha(0.0F);
    }
}
