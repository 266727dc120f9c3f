/*
 * Runnable that finishes showing an OrderImageView. Unless the hosting activity is finishing, it
 * requests a new layout, makes the overlay visible if there is one and tells the image-load
 * listener, if set, that the image is ready.
 */
package app.ui;

import android.view.View;

import app.navigation.NavigationController;
import com.evsanor.pressreader.android.view.OrderImageView;

public final class OrderImageUpdater implements Runnable {
    public final OrderImageView imageView;

    public OrderImageUpdater(OrderImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        int i = OrderImageView.INIT_MARKER;
        OrderImageView imageView = this.imageView;
        // When the activity is finishing, nothing at all is done, so no listener runs against a
        // view that is being torn down.
        if (!NavigationController.ActivityUtil.getActivity(imageView.getContext()).isFinishing()) {
            imageView.requestLayout();
            View overlay = imageView.overlayView;
            if (overlay != null) {
                overlay.setVisibility(View.VISIBLE);
            }
            OrderImageView.ImageLoadListener imageLoadListener = imageView.imageLoadListener;
            if (imageLoadListener != null) {
                imageLoadListener.onImageReady(imageView);
            }
        }
    }
}
