/*
 * Filter listener that holds the downloaded-items filter panel view given at construction; it
 * declares no methods beyond its constructor.
 */
package app.mylibrary;

import com.evsanor.pressreader.android.mylibrary.DownloadedFilterPanelView;
import com.evsanor.pressreader.android.mylibrary.MyLibraryFilter;

public final class DownloadedFilterPanelHolder implements MyLibraryFilter.Listener {
   public final DownloadedFilterPanelView filterPanel;

   public DownloadedFilterPanelHolder(DownloadedFilterPanelView filterPanel) {
      this.filterPanel = filterPanel;
   }
}
