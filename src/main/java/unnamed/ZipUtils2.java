package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip archives into directories.
 */
public class ZipUtils2 {

	/**
	 * Writes every entry of the zip stream under targetDir, keeping the entries' paths.
	 */
	public static void extractZip(InputStream in, String targetDir) throws IOException {
		ZipInputStream zin = new ZipInputStream(in);
		ZipEntry entry;
		while ((entry = zin.getNextEntry()) != null) {
			write(zin, entry, new File(targetDir, entry.getName()));
		}
	}

	/**
	 * Writes every entry of the zip file under targetDir.
	 */
	public static void unzip(String zipPath, String targetDir) throws IOException {
		InputStream in = new FileInputStream(zipPath);
		try {
			extractZip(in, targetDir);
		} finally {
			IoUtils.closeQuietly(in);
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
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				if (entry.getName().startsWith(prefix)) {
					File file = new File(targetDir, entry.getName().substring(prefix.length()));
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
		OutputStream out = FileUtils2.openOutputStream(file);
		try {
			IoUtils.copy(in, out);
		} finally {
			IoUtils.closeQuietly(out);
		}
	}
}
