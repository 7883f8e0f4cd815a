/*
 * Opens entries of a theme archive by base name, also trying the .jpg, .png, .xml and .9.png
 * suffixes. open must be called first: the held ZipFile supplies each entry's data, while each
 * lookup scans a separate ZipInputStream over the path argument to find the entry, so both must
 * refer to the same archive. openEntry wraps the data in LengthPrefixedInputStream for decoding,
 * and openBufferedEntry returns it buffered as stored.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ThemeZipReader {
    private ZipFile zipFile = null;

    /**
     * Opens the new file before closing the previous one, so a failed open leaves the old file
     * held.
     */
    public void open(String path)
        throws IOException {
        ZipFile previous = this.zipFile;
        this.zipFile = new ZipFile(path);
        if (previous != null) {
            previous.close();
        }
    }

    /**
     * Returns null when no non-directory entry matches; the scanning stream is closed in every
     * case, while the returned stream belongs to the caller.
     */
    public InputStream openEntry(String path, String name)
        throws IOException {
        InputStream in = null;
        ZipEntry foundEntry = null;
        ZipInputStream zipIn = null;
        try {
            zipIn = new ZipInputStream(
                new FileInputStream(path));

            while ((foundEntry = zipIn.getNextEntry()) != null) {
                if (foundEntry.isDirectory()) {
                    continue;
                }
                if (matchesEntryName(name, foundEntry.getName())) {
                    in = new LengthPrefixedInputStream(this.zipFile.getInputStream(foundEntry));
                    break;
                }

            }

        } finally {
            StreamUtils.closeQuietly(zipIn);
        }

        return in;
    }

    /**
     * Applies the same length-prefixed decoding to any stream.
     */
    public static InputStream wrapDecoder(InputStream input) {
        return new LengthPrefixedInputStream(input);
    }

    public InputStream openBufferedEntry(String path, String entryName)
        throws IOException {
        InputStream input = null;

        ZipInputStream zipInput = new ZipInputStream(
            new FileInputStream(path));
        try {
            ZipEntry CurrentZipEntry = null;
            while ((CurrentZipEntry = zipInput.getNextEntry()) != null) {
                if (CurrentZipEntry.isDirectory()) {
                    continue;
                }
                if (matchesEntryName(entryName, CurrentZipEntry.getName())) {
                    input = new BufferedInputStream(
                        this.zipFile.getInputStream(CurrentZipEntry));
                    break;
                }

            }
        } finally {
            StreamUtils.closeQuietly(zipInput);
        }

        return input;
    }

    /**
     * Names are compared exactly and the first match in archive order wins; e.g. "icon" matches
     * "icon.png" but not "res/icon.png".
     */
    private static boolean matchesEntryName(String standardName, String foundName) {
        return (foundName.equals(standardName)) || (foundName.equals(standardName + ".jpg")) || (foundName.equals(standardName + ".png")) || (foundName.equals(standardName + ".xml")) || (foundName.equals(standardName + ".9.png"));
    }
}
