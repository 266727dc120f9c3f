package download;

import app.dialogs.NetworkUtils;
import app.dialogs.StorageUtils;

import com.evsanor.pressreader.android.core.downloading.DownloadService;

/**
 * Follows the external storage state for the download service: when storage comes or goes, the
 * downloads are started again or cancelled (startDownloads checks the storage itself).
 */
public final class StorageStateListener implements StorageUtils.StorageListener {
    public final DownloadService service;

    public StorageStateListener(final DownloadService service) {
        this.service = service;
    }

    @Override
    public void onStorageChanged() {
        service.startDownloads(NetworkUtils.isConnected());
    }
}
