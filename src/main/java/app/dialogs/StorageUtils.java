/*
 * Static helpers that choose and measure the app's storage folders and track the external storage
 * mount state. onStorageStateChanged refreshes three shared flags and notifies listeners.
 * getDataDirectory combines those flags with user settings to pick external or internal storage.
 * appContext and dataFolderName must be set before the directory methods run, because they are
 * used unchecked.
 */
package app.dialogs;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import app.di2.AppContainer;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;

public final class StorageUtils {

    /**
     * Build.MODEL values for which the fallback folder is media under the system root instead of
     * the app's files directory.
     */
    public static final String[] NOOK_MODELS = {"NookColor", "NOOKColor", "LogicPD Zoom2"};
    public static Context appContext;
    public static String dataFolderName;
    public static boolean externalReadable = false;
    public static boolean externalWritable = false;
    /** External storage is mounted for reading and writing (set with the two flags above). */
    public static boolean externalStorageAvailable = false;
    public static StorageStateReceiver storageReceiver;
    /**
     * Listeners must not be added or removed from inside onStorageChanged, since the loop walks
     * this list directly and would throw ConcurrentModificationException.
     */
    public static final LinkedList<StorageListener> storageListeners = new LinkedList<>();

    /**
     * Deletes files older than a week in the given folder and its subfolders.
     *
     * @param folder to check
     */
    public static void  deleteOldFiles(File folder) {
        // 7 days in milliseconds: 1000 × 60 × 60 × 24 × 7 = 604800000.
        long week = 1000L * 60 * 60 * 24 * 7;
        if (folder != null && folder.exists()) {
            if (folder.isFile()) {
                // Because of Math.abs, a file dated more than a week in the future also counts as
                // old.
                if (folder.isFile() && Math.abs(System.currentTimeMillis() - folder.lastModified()) > week) {
                    folder.delete();
                }
            } else {
                File[] files = folder.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (file.isDirectory()) {
                            // Only old files are deleted. Folders are kept even when emptied.
                            deleteOldFiles(file);
                        } else if (file.isFile() && Math.abs(System.currentTimeMillis() - file.lastModified()) > week) {
                            file.delete();
                        }
                    }
                }
            }
        }
    }

    public static File getCacheDirectory() {
        File directory = null;
        try {
            // Internal cache is returned when the external cache is null, missing, or its lookup
            // throws.
            directory = appContext.getExternalCacheDir();
            if (directory != null && directory.exists()) return directory;
        } catch (Throwable t) {
            timber.log.Timber.e(t);
        }
        return appContext.getCacheDir();
    }

    public static File getSubDirectory(String name) {
        // A null or empty name returns the cache root itself, without creating anything.
        if (name == null || name.length() == 0) return getCacheDirectory();
        File dir = new File(getCacheDirectory(), name);
        dir.mkdirs();
        return dir;
    }

    public static File getDataDirectory(boolean forWrite) {
        File parent;
        // This defaults to true when the preference was never written.
        boolean fixOldStorage = AppContainer.getInstance()
                .getUserSettings().sharedPreferences
                .getBoolean("check_old_data_dir", true);
        // External storage is chosen when it is mounted for the needed access, or whenever the
        // internal-memory preference is off. So with external unmounted and that preference false,
        // external is still used.
        if ((forWrite && externalWritable
                || !forWrite && externalReadable)
                || !AppContainer.getInstance()
                .getUserSettings().sharedPreferences
                .getBoolean("PressReader.UseInternalMemory", false)) {
            parent = Environment.getExternalStorageDirectory();
            // When checking is on, the legacy folder under the storage root is kept only if it
            // already exists. Otherwise the app-specific external files folder is used.
            if (!fixOldStorage) {
                parent = appContext.getExternalFilesDir(null);
            } else {
                File oldDir = new File(parent, dataFolderName);
                if (!oldDir.exists()) {
                    parent = appContext.getExternalFilesDir(null);
                }
            }
            // getExternalFilesDir returns null when shared storage is unavailable, and then the
            // storage root is used again.
            if (parent == null) {
                parent = Environment.getExternalStorageDirectory();
            }
        } else {
            parent = getFallbackDirectory(appContext);
        }
        File dataDir = new File(parent, dataFolderName);
        // Only write access creates the folder, so readers may get a path that does not exist.
        if (forWrite && !dataDir.exists()) {
            dataDir.mkdirs();
        }
        return dataDir;
    }

    public static File getFallbackDirectory(Context ctx) {
        return (Arrays.asList(NOOK_MODELS).contains(Build.MODEL)) ? new File(Environment.getRootDirectory(), "media") : ctx.getFilesDir();
    }

    /** Free (total false) or total bytes of the folder's storage (the same answer as getMemoryBytes). */
    public static long getFreeSpace(final File dir, final boolean total) {
        return getMemoryBytes(dir, total);
    }

    /** Total or available bytes of the folder's storage (the same answer as getMemoryBytes). */
    public static long getStorageBytes(final File dir, final boolean total) {
        return getMemoryBytes(dir, total);
    }

    public static long getMemoryBytes(final File dir, final boolean total) {
        // A missing folder reports 0 bytes instead of reaching StatFs.
        if (!dir.exists()) {
            return 0;
        }

        long bytes;
        try {
            StatFs stats = new StatFs(dir.getPath());
            // For example, 1000 available blocks of 4096 bytes give 4096000 bytes.
            long nBlocks = total ? stats.getBlockCountLong() : stats.getAvailableBlocksLong();
            long blockSize = stats.getBlockSizeLong();
            bytes = nBlocks * blockSize;
        } catch (final IllegalArgumentException e) {
            timber.log.Timber.e(e);
            return 0;
        }

        return bytes;
    }

    public static void onStorageStateChanged() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            externalWritable = externalReadable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            externalWritable = false;
            externalReadable = true;
        } else {
            externalWritable = externalReadable = false;
        }
        // This is true only in the MEDIA_MOUNTED case, since a read-only mount leaves
        // externalWritable false.
        externalStorageAvailable = externalReadable && externalWritable;
        // Notify all our listeners that the state has changed.
        for (StorageListener listener : storageListeners) {
            listener.onStorageChanged();
        }
    }

    public interface StorageListener {

        public void onStorageChanged();
    }

}
