/*
 * Handles the buttons of the download error dialog built by AudioPackageInstaller. Kind 0 restarts
 * the download through the owner's activity. Any other kind marks playback as stopped and not
 * busy, and restores the play icon.
 */
package app.listeners;

import android.content.DialogInterface;

import com.midador.tafseerkalemeh.R;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int which;
    public final AudioPackageInstaller owner;

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        switch (which) {
            case 0x00: { owner.activity.downloadAudio(); } break;
            default: { owner.activity.isPlaying = false; owner.activity.isBusy = false; owner.activity.playButton.setImageResource(R.drawable.ic_baseline_play_arrow_24); } break;
        }
    }

    public DialogButtonListener(AudioPackageInstaller o, int which) { this.which = which; this.owner = o; }
}
