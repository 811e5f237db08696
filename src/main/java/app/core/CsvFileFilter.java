/*
 * File filter that keeps any file whose name contains ".csv" anywhere, so "a.csv.bak" passes too.
 */
package app.core;

import java.io.File;
import java.io.FileFilter;

public final class CsvFileFilter implements FileFilter {

    @Override
    public boolean accept(File pathname) {
        final String fileName = pathname.getName();
        return fileName.contains(".csv");
    }
}
