/*
 * Builds the drawables behind a MaterialCardView and keeps them in step: a shape background, a
 * shadow shape, a lazily built ripple and checked-icon layer, and inset wrappers sized from
 * elevation and corner geometry. The constructor styles the background and applies a corner radius
 * from attributes. It then pushes the shape model to every shape drawable through
 * setShapeAppearance, which later shape changes also go through. getEdgeInset and getMaxInset turn
 * corner treatments into an inset that wrapWithInsets and updateContentPadding use.
 * updateBackground installs the wrapped drawables on the view.
 */
package app.ui.card;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.card.MaterialCardView;
import com.hola.ipad.stdviewer.R;

import androidx.core.graphics.drawable.DrawableCompat;
import material.Styleables;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

public final class CardViewHelper {
    /**
     * State set under which the checked icon is shown inside the checked layer's
     * StateListDrawable.
     */
    public static final int[] CHECKED_STATE_SET = new int[]{16842912};
    /**
     * About 0.7071, so 1 - COS_45_DEGREES is about 0.2929, the share of a rounded corner's radius
     * used as inset.
     */
    public static final double COS_45_DEGREES = Math.cos(Math.toRadians(45.0));
    public int checkedIconMargin;
    public int checkedIconSize;
    public int checkedIconWidth;
    public Drawable checkedIcon;
    public ColorStateList rippleColor;
    public ColorStateList checkedIconTint;
    public ShapeAppearanceModel shapeAppearanceModel;
    public ColorStateList cardForegroundColor;
    public Drawable foregroundDrawable;
    public RippleDrawable rippleDrawable;
    public LayerDrawable checkedLayer;
    public final MaterialShapeDrawable cardBackground;
    public final MaterialCardView cardView;
    public final MaterialShapeDrawable cardShadow;
    /**
     * Created only in getCheckedLayer, so it stays null until then and setShapeAppearance skips
     * it.
     */
    public MaterialShapeDrawable rippleShape;
    /**
     * When true, updateBackground leaves the view's background alone and only rewraps the
     * foreground.
     */
    public boolean cardBackgroundSet = false;
    public boolean checked;
    /**
     * Base content padding; updateContentPadding adds the same corner inset to each of its four
     * sides.
     */
    public final Rect contentPadding = new Rect();

    public CardViewHelper(MaterialCardView materialCardView, AttributeSet attributeSet, int defStyleAttr) {
        this.cardView = materialCardView;
        this.cardBackground = new MaterialShapeDrawable(materialCardView.getContext(), attributeSet, defStyleAttr, R.style.Widget_MaterialComponents_CardView);
        this.cardBackground.initializeElevationOverlay(materialCardView.getContext());
        this.cardBackground.setShadowColor(android.graphics.Color.DKGRAY);
        ShapeAppearanceModel.Builder builder = this.cardBackground.getShapeAppearanceModel().toBuilder();
        TypedArray typedArray = materialCardView.getContext().obtainStyledAttributes(attributeSet, Styleables.CARD_VIEW, defStyleAttr, com.facebook.login.R.style.CardView);
        // The dimension replaces all four corner sizes only when the attribute at index 3 is
        // present; otherwise the background's own shape is kept.
        if (typedArray.hasValue(3)) {
            float cornerRadius = typedArray.getDimension(3, 0.0f);
            builder.setAllCornerSizes(cornerRadius);
        }
        // The shadow is created before setShapeAppearance so it receives the same model, and the
        // typed array is recycled only after the builder has been built.
        this.cardShadow = new MaterialShapeDrawable();
        this.setShapeAppearance(builder.build());
        typedArray.recycle();
    }

    // Inset a corner of the given treatment and size needs to keep content clear of it.
    public static float getEdgeInset(CornerTreatment cornerTreatment, float cornerSize) {
        // The 45 degree point of a rounded corner's arc sits r(1 - cos 45) in from each edge, so a
        // radius of 16 gives about 4.69.
        if (cornerTreatment instanceof RoundedCornerTreatment) {
            return (float)((1.0 - COS_45_DEGREES) * (double)cornerSize);
        }
        // The midpoint of a cut corner's slanted edge is size/2 in from each edge, so 16 gives 8;
        // any other treatment needs no inset.
        if (cornerTreatment instanceof CutCornerTreatment) {
            return cornerSize / 2.0f;
        }
        return 0.0f;
    }

    /**
     * Treatments come from shapeAppearanceModel and sizes from the background, so both must hold
     * the same model, which setShapeAppearance keeps true. The result is the largest of the four
     * insets: a rounded 16 top-left (4.69) and a cut 8 top-right (4) give 4.69.
     */
    public final float getMaxInset() {
        CornerTreatment corner = this.shapeAppearanceModel.getTopLeftCorner();
        MaterialShapeDrawable background = this.cardBackground;
        float cornerSize = background.getTopLeftCornerResolvedSize();
        float topLeftInset = CardViewHelper.getEdgeInset(corner, cornerSize);
        corner = this.shapeAppearanceModel.getTopRightCorner();
        cornerSize = background.getTopRightCornerResolvedSize();
        float topRightInset = CardViewHelper.getEdgeInset(corner, cornerSize);
        corner = this.shapeAppearanceModel.getBottomRightCorner();
        cornerSize = background.getBottomRightCornerResolvedSize();
        float bottomRightInset = CardViewHelper.getEdgeInset(corner, cornerSize);
        corner = this.shapeAppearanceModel.getBottomLeftCorner();
        cornerSize = background.getBottomLeftCornerResolvedSize();
        float bottomLeftInset = CardViewHelper.getEdgeInset(corner, cornerSize);
        float topInset = Math.max(topLeftInset, topRightInset);
        float bottomInset = Math.max(bottomLeftInset, bottomRightInset);
        return Math.max(topInset, bottomInset);
    }

    public final LayerDrawable getCheckedLayer() {
        // The ripple is built once, masked by a shape drawable carrying the current model, and
        // uses rippleColor as it stands at that moment.
        if (this.rippleDrawable == null) {
            int[] rippleStates = RippleUtils.a;
            this.rippleShape = new MaterialShapeDrawable(this.shapeAppearanceModel);
            this.rippleDrawable = new RippleDrawable(this.rippleColor, null, this.rippleShape);
        }
        // Layer order is ripple, then shadow, then the checked-icon state list on top. Index 2
        // gets the id that setCheckedIcon uses to swap the icon. With no icon the state list has
        // no states and draws nothing.
        if (this.checkedLayer == null) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            Drawable icon = this.checkedIcon;
            if (icon != null) {
                stateListDrawable.addState(CHECKED_STATE_SET, icon);
            }
            Drawable[] layers = new Drawable[]{this.rippleDrawable, this.cardShadow, stateListDrawable};
            this.checkedLayer = new LayerDrawable(layers);
            this.checkedLayer.setId(2, R.id.mtrl_card_checked_layer_id);
        }
        return this.checkedLayer;
    }

    public final NoPaddingInsetDrawable wrapWithInsets(Drawable drawable) {
        int horizontalInset;
        int verticalInset;
        MaterialCardView materialCardView = this.cardView;
        if (materialCardView.getUseCompatPadding()) {
            // With compat padding, the vertical inset is 1.5 times the max elevation and the
            // horizontal inset equals it. Each gets the corner inset added when
            // shouldAddCornerPadding holds, and is then rounded up. Elevation 4 with inset 4.69
            // gives 11 and 9; without the corner term it gives 6 and 4.
            verticalInset = (int)Math.ceil(materialCardView.getMaxCardElevation() * 1.5f + (this.shouldAddCornerPadding() ? this.getMaxInset() : 0.0f));
            horizontalInset = (int)Math.ceil(materialCardView.getMaxCardElevation() + (this.shouldAddCornerPadding() ? this.getMaxInset() : 0.0f));
        } else {
            horizontalInset = 0;
            verticalInset = 0;
        }
        // The wrapper reports no padding or minimum size, so the insets only move where the
        // drawable is drawn.
        return new NoPaddingInsetDrawable(drawable, horizontalInset, verticalInset, horizontalInset, verticalInset);
    }

    public final void setCheckedIcon(Drawable drawable) {
        this.checkedIcon = drawable;
        if (drawable != null) {
            // mutate keeps the tint from reaching other drawables that share this one's constant
            // state. The tint applied is checkedIconTint as it is at call time.
            this.checkedIcon = drawable = drawable.mutate();
            DrawableCompat.setTintList(drawable, this.checkedIconTint);
        }
        // If the layer is not built yet, getCheckedLayer picks up the new icon later. Otherwise a
        // fresh state list replaces the old one by id, and a null icon leaves it empty.
        if (this.checkedLayer != null) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            Drawable icon = this.checkedIcon;
            if (icon != null) {
                stateListDrawable.addState(CHECKED_STATE_SET, icon);
            }
            this.checkedLayer.setDrawableByLayerId(R.id.mtrl_card_checked_layer_id, stateListDrawable);
        }
    }

    public final void setShapeAppearance(ShapeAppearanceModel model) {
        this.shapeAppearanceModel = model;
        MaterialShapeDrawable background = this.cardBackground;
        background.setShapeAppearanceModel(model);
        // Shadow bitmap drawing is switched on only for shapes that are not a round rect.
        background.setShadowBitmapDrawingEnable(!background.isRoundRect());
        MaterialShapeDrawable shadow = this.cardShadow;
        if (shadow != null) {
            shadow.setShapeAppearanceModel(model);
        }
        MaterialShapeDrawable ripple = this.rippleShape;
        if (ripple != null) {
            ripple.setShapeAppearanceModel(model);
        }
    }

    public final boolean shouldAddCornerPadding() {
        MaterialCardView materialCardView = this.cardView;
        // True only when all three hold: corner overlap prevention, a round-rect background and
        // compat padding.
        return materialCardView.getPreventCornerOverlap() && this.cardBackground.isRoundRect() && materialCardView.getUseCompatPadding();
    }

    public final void updateContentPadding() {
        MaterialCardView materialCardView = this.cardView;
        // && binds tighter than ||. The corner inset therefore applies to a shape that is not a
        // round rect whenever overlap prevention is on, and otherwise whenever
        // shouldAddCornerPadding holds.
        boolean needsCornerInset = materialCardView.getPreventCornerOverlap() && !this.cardBackground.isRoundRect() || this.shouldAddCornerPadding();
        float cornerInset = needsCornerInset ? this.getMaxInset() : 0.0f;
        float compatInset = materialCardView.getPreventCornerOverlap() && materialCardView.getUseCompatPadding() ? (float)((1.0 - COS_45_DEGREES) * (double)materialCardView.getCardViewRadius()) : 0.0f;
        // The compat term is subtracted and the result truncated toward zero, then added to every
        // side of contentPadding. Cut corners of 16 with overlap prevention on and compat padding
        // off give 8 - 0 = 8.
        int padding = (int)(cornerInset - compatInset);
        Rect rect = this.contentPadding;
        materialCardView.setAncestorContentPadding(rect.left + padding, rect.top + padding, rect.right + padding, rect.bottom + padding);
    }

    public final void updateBackground() {
        boolean backgroundSet = this.cardBackgroundSet;
        MaterialCardView materialCardView = this.cardView;
        if (!backgroundSet) {
            materialCardView.setBackgroundInternal(this.wrapWithInsets(this.cardBackground));
        }
        // Insets are recomputed on each call from the current elevation, padding flags and shape;
        // the foreground is rewrapped even when the background is left alone.
        materialCardView.setForeground(this.wrapWithInsets(this.foregroundDrawable));
    }
}
