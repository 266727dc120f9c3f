/*
 * Runnable that invalidates and requests a new layout for up to four views in one pass.
 */
package app.catalog2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewRefresher implements Runnable {
   public final TextView firstText;
   public final TextView secondText;
   public final View extraView;
   public final View imageView;

   /**
    * The image view is stored only as a View; firstText is required, and the other three may be
    * null.
    */
   public ViewRefresher(TextView firstText, TextView secondText, View extraView, ImageView imageView) {
      this.firstText = firstText;
      this.secondText = secondText;
      this.extraView = extraView;
      this.imageView = imageView;
   }

   @Override
   public final void run() {
      // firstText has no null check, so it must be non-null when run() executes.
      this.firstText.invalidate();
      this.firstText.requestLayout();
      // Each optional view is invalidated and then given requestLayout, in the order second text,
      // extra view, image view, with each step skipped when that view is null.
      TextView secondInvalidate = this.secondText;
      if(secondInvalidate != null) {
         secondInvalidate.invalidate();
      }

      TextView secondLayout = this.secondText;
      if(secondLayout != null) {
         secondLayout.requestLayout();
      }

      View extraInvalidate = this.extraView;
      if(extraInvalidate != null) {
         extraInvalidate.invalidate();
      }

      View extraLayout = this.extraView;
      if(extraLayout != null) {
         extraLayout.requestLayout();
      }

      View imageInvalidate = this.imageView;
      if(imageInvalidate != null) {
         imageInvalidate.invalidate();
      }

      View imageLayout = this.imageView;
      if(imageLayout != null) {
         imageLayout.requestLayout();
      }

   }
}
