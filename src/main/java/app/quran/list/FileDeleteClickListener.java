package app.quran.list;

import android.content.DialogInterface;

import java.io.File;

import download.DownloadManager;

/**
 * Dialog button handler that cancels download itemId and then deletes the file if it exists.
 * Both modes behave the same.
 */
public final class FileDeleteClickListener implements DialogInterface.OnClickListener {
	public final int mode;
	public final int itemId;
	public final File file;

	public FileDeleteClickListener(int i, File file, int m) {
		this.mode = m;
		this.itemId = i;
		this.file = file;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {

		int i2 = this.mode;
		int i3 = this.itemId;
		File file = this.file;
		switch (i2) {
			case 0: {
				// The call runs whether or not the file exists. The result of delete() is ignored.
				DownloadManager.cancel(i3);
				if (!file.exists()) {
					break;
				} else {
					file.delete();
					break;

				}
			}
			default: {
				DownloadManager.cancel(i3);
				if (!file.exists()) {
					break;
				} else {
					file.delete();
					break;

				}
			}
		}

	}
}
