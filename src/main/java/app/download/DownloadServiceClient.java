package app.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * A screen's connection to the download service, which it talks to through Messengers: once
 * connected it registers clientMessenger with the service (message 1); the owner unregisters it
 * (message 2) and unbinds when done. The owner binds with {@link #connection} and keeps
 * {@link #bound} up to date.
 */
public final class DownloadServiceClient {
    /** Told about the service on behalf of the screen that owns this client. */
    public interface Listener {
    }

    public final Context context;
    public Listener listener;
    public boolean bound;
    /** The service's Messenger while connected, else null. */
    public Messenger serviceMessenger;
    /** Where the service answers this client. */
    public final Messenger clientMessenger = new Messenger(new Handler(Looper.getMainLooper()));

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceMessenger = new Messenger(service);
            try {
                Message message = Message.obtain(null, 1);
                message.replyTo = clientMessenger;
                serviceMessenger.send(message);
            } catch (RemoteException e) {
                timber.log.Timber.e(e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceMessenger = null;
        }
    };

    public DownloadServiceClient(Context context) {
        this.context = context;
    }
}
