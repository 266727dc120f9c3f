/*
 * Background task that waits and then deletes a data folder, named by StorageUtils.dataFolderName,
 * under the external storage root.
 */
package app.dialogs;

import android.os.Environment;

import app.io.FileUtils;

import java.io.File;

public final class OldFileCleanupTask extends TaskExecutor.CancellableTask {

    /**
     * The constructor fixes this at 10000 ms. A value of 0 or less would skip the sleep.
     */
    public final long delayMillis;

    public OldFileCleanupTask() {
        this.delayMillis = 10000;
    }

    @Override
    public void run() {
        final File storageDir = Environment.getExternalStorageDirectory();
        // It stops early with nothing deleted when there is no storage root or the folder is
        // absent.
        if (storageDir == null) {
            return;
        }

        final File cacheDir = new File(storageDir, StorageUtils.dataFolderName);
        if (!cacheDir.exists()) {
            return;
        }

        if (this.delayMillis > 0) {
            try {
                Thread.sleep(this.delayMillis);
            } catch (final InterruptedException e) {
                timber.log.Timber.e(e);
                return;
            }
        }

        FileUtils.deleteRecursively(cacheDir);
    }
}
