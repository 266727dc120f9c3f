/*
 * One-shot layout callback that waits until the gallery pager has been measured. It then records
 * the pager's width on the fragment and attaches a pager adapter built from the fragment's current
 * list of resource ids.
 */
package app.newspaper.listeners;

import android.view.ViewTreeObserver;

import com.evsanor.pressreader.android.ArticleImageGalleryFragment;

import java.util.ArrayList;

import com.evsanor.pressreader.android.newspaperview.databinding.ArticleImageGalleryBinding;

public final class GalleryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ArticleImageGalleryBinding binding;
    public final ArticleImageGalleryFragment fragment;

    public GalleryLayoutListener(ArticleImageGalleryBinding articleImageGalleryBinding, ArticleImageGalleryFragment articleImageGalleryFragment) {
        this.binding = articleImageGalleryBinding;
        this.fragment = articleImageGalleryFragment;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        ArticleImageGalleryBinding articleImageGalleryBinding = this.binding;
        // Unregistered first, so later layout passes don't run this setup again and replace the
        // adapter.
        articleImageGalleryBinding.root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int width = articleImageGalleryBinding.pager.getWidth();
        ArticleImageGalleryFragment articleImageGalleryFragment = this.fragment;
        // The pager width goes into the field named imageIndex; getWidth() reads 0 before layout,
        // which is why this runs from a layout callback.
        articleImageGalleryFragment.imageIndex = width;
        ArrayList list = (ArrayList) articleImageGalleryFragment.resourceIds.getValue();
        // If resourceIds has no value yet, no adapter is attached, and because the listener is
        // already removed this callback does not try again.
        if (list != null) {
            articleImageGalleryFragment.galleryCount = list.size();
            ArticleImageGalleryBinding binding = (ArticleImageGalleryBinding) articleImageGalleryFragment.requireBinding();
            ArticleImageGalleryFragment.ArticleImagePagerAdapter adapter = articleImageGalleryFragment.new ArticleImagePagerAdapter(list);
            binding.pager.setAdapter(adapter);
        }
    }
}
