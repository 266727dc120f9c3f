/*
 * Renders thumbnails of the first page of an item's PDF, scaled to the screen. Archived items are
 * skipped, as are pages with no positive width or height. The first render scales the page width
 * to the shorter screen side, counting height together with the status bar. On layout level 3 or
 * above it renders again, either filling the longer side in single-page mode or fitting two pages
 * side by side. Errors are logged, and the document is released in every case.
 */
package app.library;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import ep.odyssey.PdfDocument;

import app.dialogs.TaskExecutor;
import app.di2.AppContainer;
import app.logging.Logger;
import events.PreviewEventHandler;
import app.provider.UserSettings;
import app.ui.ViewUtils;
import display.DisplayUtils;

public final class PageFitRunnable extends TaskExecutor.CancellableTask {
    public final MyLibraryItemDownloader owner;
    public PageFitRunnable(MyLibraryItemDownloader owner) { this.owner = owner; }
    @Override public void run() {
        MyLibraryItemDownloader model = this.owner;
        PreviewEventHandler pdf = null;
        try {
            if (model.pendingDownload.isArchived())
                return;

            pdf = new PreviewEventHandler(model.pendingDownload, false);
            final PdfDocument doc = pdf.renderPage(1);

            if (doc != null && doc.getPageCount() >= 1) {
                AppContainer container = AppContainer.getInstance();
                Context context = container.appContext;
                WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display mDisplay = manager.getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                mDisplay.getMetrics(metrics);

                int width = (int) doc.getWidth(1);
                int height = (int) doc.getHeight(1);

                if (height <= 0)
                    return;

                int smallScale = DisplayUtils.getStatusBarHeight(context);
                // With metrics 1080 × 2200 and an 80 px status bar, min(2280, 1080) is 1080; a 540
                // px wide page then gets scale 2.0.
                int minSide = Math.min(metrics.heightPixels + smallScale, metrics.widthPixels);

                if (width <= 0)
                    return;

                float scaleFactor = (float) minSide / width;
                MyLibraryItemDownloader.renderThumbnail(model, scaleFactor, pdf);

                // The archived state is checked again before the second render.
                if (!model.pendingDownload.isArchived()) {

                    if (DisplayUtils.layoutLevel >= 3) {
                        UserSettings settings = AppContainer.getInstance().getLanguageConfig();
                        String cid = model.pendingDownload.getCid();
                        // Single-page mode is stored per item under a key built from its cid.
                        String key = "single_page_mode_cid" + cid;
                        if (settings.preferences.getBoolean(key, false)) {
                            // Single-page mode fills the longer side: 2280 / 540 ≈ 4.22 in the
                            // example above.
                            scaleFactor = (float) Math.max(metrics.heightPixels + smallScale, metrics.widthPixels) / width;
                        } else {
                            // Fit two pages side by side, leaving room for the reader chrome
                            int statusBarHeight = !AppContainer.getInstance().getLanguageConfig().audioOnly
                                    ? ViewUtils.getNavigationTopInset() + smallScale + ViewUtils.getNavigationBottomInset() + DisplayUtils.getNavigationBarHeight(context)
                                    : 0;
                            // The scale is the smaller of (shorter side - chrome) / height and
                            // longer side / (2 × width). With height 720 and 200 px of chrome that
                            // is min(880/720 ≈ 1.22, 2280/1080 ≈ 2.11) = 1.22. Chrome is 0 when
                            // audioOnly is set.
                            scaleFactor = Math.min((float) (Math.min(metrics.heightPixels + smallScale, metrics.widthPixels) - statusBarHeight) / height,
                                    (float) Math.max(metrics.heightPixels + smallScale, metrics.widthPixels) / (width * 2));
                        }
                        MyLibraryItemDownloader.renderThumbnail(model, scaleFactor, pdf);
                    }
                }
            }
        } catch (Throwable t) {
            Logger.log(t);
        } finally {
            // Releases the document whether the renders succeeded, returned early or threw.
            if (pdf != null)
                pdf.release();
        }
    }
}
