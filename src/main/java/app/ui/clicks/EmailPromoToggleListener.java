/*
 * Click handler that shows or hides the email promo container and rotates the arrow to match over
 * 200 ms.
 */
package app.ui.clicks;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.accounts.registration.view.RequestUserInfoView;

public final class EmailPromoToggleListener implements View.OnClickListener {

    public final ImageView arrowImage;

    public final RequestUserInfoView activityView;

    public EmailPromoToggleListener(RequestUserInfoView activity, ImageView imageView) {
        this.activityView = activity;
        this.arrowImage = imageView;
    }

    @Override
    public final void onClick(View view) {
        // Ensures RequestUserInfoView is initialised.
        int state = RequestUserInfoView.STATE;
        RequestUserInfoView activity = this.activityView;
        View promoContainer = activity.findViewById(R.id.email_promo_container);
        // Only GONE counts as hidden. An INVISIBLE container is treated as shown, so a click sets
        // it to GONE.
        boolean expand = promoContainer.getVisibility() == View.GONE;
        promoContainer.setVisibility(expand ? View.VISIBLE : View.GONE);
        float[] fArr = new float[2];
        // Expanding turns the arrow from 0 to 180 degrees and collapsing turns it from 180 back to
        // 0, so repeated clicks alternate between the two.
        fArr[0] = expand ? 0.0f : 180.0f;
        fArr[1] = expand ? 180.0f : 0.0f;
        ImageView arrow = this.arrowImage;
        // The animation drives the arrow's rotation property, and each click starts a new animator
        // from the fixed start angle.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(arrow, "rotation", fArr);
        ofFloat.setDuration(200L);
        ofFloat.start();
    }
}
