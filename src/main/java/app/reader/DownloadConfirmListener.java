/*
 * Dialog button handler that captures every download argument when it is built and, on a click,
 * forwards them unchanged to AudioDownloadHelper.downloadAndExtract.
 */
package app.reader;

import android.content.Context;
import android.content.DialogInterface;

public final class DownloadConfirmListener implements DialogInterface.OnClickListener {
	public final AudioDownloadHelper owner;
	public final Context context;
	public final String reciterKey;
	public final String fileName;
	public final int selection;
	public final String downloadUrl;
	public final String localPath;
	public final String label;

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		// The dialog and the clicked button index are ignored, so any button wired to this
		// listener starts the same download.
		owner.downloadAndExtract(context, reciterKey, fileName, selection,
				downloadUrl, localPath, label);
	}


	/**
	 * All fields are final, so the values are fixed when the dialog is built and cannot change
	 * before the click.
	 */
	public DownloadConfirmListener(AudioDownloadHelper owner, Context context, String reciterKey, String fileName,
	                               int selection, String downloadUrl, String localPath, String label) {
		this.owner = owner;
		this.context = context;
		this.reciterKey = reciterKey;
		this.fileName = fileName;
		this.selection = selection;
		this.downloadUrl = downloadUrl;
		this.localPath = localPath;
		this.label = label;
	}


}
