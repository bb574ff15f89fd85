/*
 * Extracts a ZIP archive into a directory, dropping each entry's first path segment so that an
 * archive wrapped in a top folder unpacks straight into the target. Entries are streamed one at a
 * time through an 8 KB buffer. Any IOException stops extraction, is logged and yields false, and
 * files already written are left in place.
 */
package app.reader;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {
	public static Boolean unzip(String zipFile, String targetDirectory) {
		ZipInputStream zis = null;
		try {
			int size;
			byte[] buffer = new byte[8192];

			zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
			String targetPath = new File(targetDirectory, "").getCanonicalPath();
			ZipEntry ze;
			while ((ze = zis.getNextEntry()) != null) {
				String path = ze.getName();
				// Example: "sura/001.mp3" becomes "001.mp3". A name with no slash is kept whole,
				// because indexOf returns -1 and substring(0) follows.
				path = path.substring(path.indexOf("/") + 1);
				File unzipFile = new File(targetDirectory, path);

				// reject entries that would be written outside the target directory
				String unzipPath = unzipFile.getCanonicalPath();
				// Comparing canonical paths resolves ".." segments. Also requiring the separator
				// stops a sibling such as "target2" from passing as inside "target".
				if (!unzipPath.equals(targetPath) && !unzipPath.startsWith(targetPath + File.separator)) {
					throw new IOException("Entry outside target directory: " + unzipPath);
				}

				// if directory then create it. If file then extract it.
				File parentFolder;
				if (ze.isDirectory()) {
					parentFolder = unzipFile;
				} else {
					parentFolder = unzipFile.getParentFile();
				}
				// A directory entry creates itself, and a file entry creates its parent, because
				// FileOutputStream does not create folders.
				if (!parentFolder.isDirectory() && !parentFolder.mkdirs()) {
						throw new FileNotFoundException("Invalid path: " + parentFolder.getAbsolutePath());
				}
				if (ze.isDirectory()) {
					continue;
				}

				FileOutputStream out = new FileOutputStream(unzipFile);
				try {
					// read returns -1 at the end of the current entry, not of the whole archive,
					// so this loop copies just one file.
					while ((size = zis.read(buffer)) != -1) {
						out.write(buffer, 0, size);
					}
				} finally {
					out.close();
				}
			}
			return true;
		} catch (IOException e) {
			Log.d("h3.f", e.getMessage());
			return false;
		} finally {
			if (zis != null) {
				try {
					zis.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
