/*
 * Extracts chosen entries of a zip archive into a folder, keeping only each entry's bare file
 * name. The archive is walked once in entry order, and each matching entry is copied through a
 * buffer into a file of that name under dir.
 */
package fs;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Takes files out of a downloaded archive (an issue's word index, for one). */
public final class ZipExtractor {
    private ZipExtractor() {
    }

    /** Writes the archive's entries whose file names are in names into dir (by those names). */
    public static void extract(File archive, File dir, List<String> names) throws IOException {
        // The result is ignored, so a folder that cannot be made shows up only when the first
        // matching entry's file fails to open with an IOException.
        dir.mkdirs();
        try (ZipFile zip = new ZipFile(archive)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // The folder part of the path is dropped, so "idx/words.bin" is matched and
                // written as "words.bin". Two entries with the same file name in different folders
                // both match, and the later one overwrites the earlier.
                String name = new File(entry.getName()).getName();
                if (entry.isDirectory() || !names.contains(name)) {
                    continue;
                }
                // Both streams close after each entry, even when the copy throws. An existing file
                // of that name is overwritten.
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(new File(dir, name))) {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        streams.StreamUtils.closeQuietly(closeable);
    }
}
