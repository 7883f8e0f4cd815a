package unnamed;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Unpacks zip files.
 */
public class ZipUtils2 {

    /** Unpacks every entry of the zip into the folder; entries that would land outside it are refused. */
    public static void unzip(String zipFile, String targetDir) throws IOException {
        File target = new File(targetDir).getCanonicalFile();
        target.mkdirs();
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(target, entry.getName()).getCanonicalFile();
                if (!out.getPath().startsWith(target.getPath() + File.separator)) {
                    throw new IOException("bad zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    FileCopier.copyToFile(in, out);
                }
            }
        } finally {
            in.close();
        }
    }

    /** Unpacks a zip stream into the folder. */
    public static void extractZip(java.io.InputStream input, String targetDir) throws IOException {
        File target = new File(targetDir).getCanonicalFile();
        target.mkdirs();
        ZipInputStream in = new ZipInputStream(input);
        ZipEntry entry;
        while ((entry = in.getNextEntry()) != null) {
            File out = new File(target, entry.getName()).getCanonicalFile();
            if (!out.getPath().startsWith(target.getPath() + File.separator)) {
                throw new IOException("bad zip entry " + entry.getName());
            }
            if (entry.isDirectory()) {
                out.mkdirs();
            } else {
                out.getParentFile().mkdirs();
                FileCopier.copyToFile(in, out);
            }
        }
    }

    /**
     * Unpacks the entries under the folder prefix of the zip into targetDir, keeping their paths
     * below the prefix; entries under skipPrefix are left out. With overwrite false, files already
     * there are kept.
     */
    public static void extractEntries(String zipFile, String prefix, String targetDir, boolean overwrite, String skipPrefix) throws IOException {
        File target = new File(targetDir).getCanonicalFile();
        java.util.zip.ZipFile zip = new java.util.zip.ZipFile(zipFile);
        try {
            java.util.Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (!name.startsWith(prefix + "/") || (skipPrefix != null && name.startsWith(skipPrefix)) || entry.isDirectory()) {
                    continue;
                }
                File out = new File(target, name.substring(prefix.length() + 1)).getCanonicalFile();
                if (!out.getPath().startsWith(target.getPath() + File.separator) || (!overwrite && out.exists())) {
                    continue;
                }
                out.getParentFile().mkdirs();
                java.io.InputStream in = zip.getInputStream(entry);
                try {
                    FileCopier.copyToFile(in, out);
                } finally {
                    in.close();
                }
            }
        } finally {
            zip.close();
        }
    }


	/**
	 * Writes the entries under the zip file's directory dirInZip to targetDir, without that
	 * directory in their paths. Files already there are replaced only with overwrite.
	 */
	public static void extractAssets(String zipPath, String dirInZip, String targetDir, boolean overwrite)
			throws IOException {
		ZipFile zip = new ZipFile(zipPath);
		try {
			String prefix = dirInZip + "/";
			File target = new File(targetDir).getCanonicalFile();
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				if (entry.getName().startsWith(prefix)) {
					File file = new File(target, entry.getName().substring(prefix.length())).getCanonicalFile();
					if (!file.equals(target) && !file.getPath().startsWith(target.getPath() + File.separator)) {
						continue;
					}
					if (overwrite || !file.exists()) {
						InputStream in = zip.getInputStream(entry);
						try {
							write(in, entry, file);
						} finally {
							IoUtils.closeQuietly(in);
						}
					}
				}
			}
		} finally {
			zip.close();
		}
	}

	private static void write(InputStream in, ZipEntry entry, File file) throws IOException {
		if (entry.isDirectory()) {
			file.mkdirs();
			return;
		}
		OutputStream out = FileTreeUtils.openOutputStream(file);
		try {
			IoUtils.copy(in, out);
		} finally {
			IoUtils.closeQuietly(out);
		}
	}

	/** Adds the file, or every file under the folder, to the zip, named by its path below base. */
	public static void zipEntries(File source, File base, ZipOutputStream out) throws IOException {
		if (source.isDirectory()) {
			File[] children = source.listFiles();
			if (children != null) {
				for (File child : children) {
					zipEntries(child, base, out);
				}
			}
			return;
		}
		String name = source.equals(base) ? source.getName() : base.toURI().relativize(source.toURI()).getPath();
		out.putNextEntry(new ZipEntry(name));
		InputStream in = new FileInputStream(source);
		try {
			IoUtils.copy(in, out);
		} finally {
			IoUtils.closeQuietly(in);
		}
		out.closeEntry();
	}
}
