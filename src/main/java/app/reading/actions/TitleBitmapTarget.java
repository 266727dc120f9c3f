/*
 * Glide target that sets a loaded bitmap as the left compound drawable of the title icon label, or
 * of the title label itself when the view has no icon label. It then clears the title text.
 */
package app.reading.actions;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

@SuppressWarnings("deprecation")
public final class TitleBitmapTarget extends SimpleTarget {

    public final ArticleDetailsView view;

    public TitleBitmapTarget(ArticleDetailsView articleDetailsView) {
        this.view = articleDetailsView;
    }

    @Override
    public final void onResourceReady(Object obj, Transition transition) {
        Bitmap bitmap = (Bitmap) obj;
        ArticleDetailsView articleDetailsView = this.view;
        TextView textView = articleDetailsView.titleIconView;
        TextView textView2 = articleDetailsView.titleView;
        // titleIconView can be null, but titleView must be non-null on both branches, because its
        // resources and its text are used either way.
        if (textView != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(textView2.getResources(), bitmap), null, null, null);
        } else {
            textView2.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(textView2.getResources(), bitmap), null, null, null);
        }
        // The text is set to an empty string here, while the drawable variant sets null; TextView
        // shows both as empty.
        textView2.setText("");
    }
}
