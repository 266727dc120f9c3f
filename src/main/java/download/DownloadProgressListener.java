package download;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.library.MyLibraryItem;

import com.evsanor.pressreader.android.core.downloading.DownloadService;

import java.util.ArrayList;

/**
 * Progress of one item downloaded by the download service: every change is sent to the service's
 * registered clients (message 5, arg1 the item's created time, arg2 the percent) and refreshes
 * the download notification. Clients that are gone are dropped.
 */
public final class DownloadProgressListener implements MyLibraryItem.ProgressListener {
    public static final int MSG_PROGRESS = 5;

    public final DownloadService service;
    public final MyLibraryItem item;

    public DownloadProgressListener(final DownloadService service, final MyLibraryItem item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public void onProgress(final int progress) {
        final ArrayList<Messenger> clients = service.clients;
        synchronized (clients) {
            for (int i = clients.size() - 1; i >= 0; i--) {
                final Message message = Message.obtain(null, MSG_PROGRESS, (int) item.createdTime, progress);
                try {
                    clients.get(i).send(message);
                } catch (RemoteException e) {
                    clients.remove(i);
                }
            }
        }
        service.foregroundNotifier.updateDownloadNotification(service.getBaseContext());
    }
}
