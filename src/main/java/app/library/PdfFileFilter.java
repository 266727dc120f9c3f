/*
 * Accepts entries whose names begin with "pdf_", case-sensitively, ignoring the directory
 * argument.
 */
package app.library;

import java.io.File;
import java.io.FilenameFilter;

final class PdfFileFilter implements FilenameFilter
{
    public boolean accept(File file, String name)
    {
        return name.startsWith("pdf_");
    }
}
