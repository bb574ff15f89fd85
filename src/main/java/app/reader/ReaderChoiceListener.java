/*
 * Turns the checked button of a reader radio group into a reader key string and a number from 1 to
 * 25. It then passes both, with the stored context and bottom sheet, to
 * AudioDownloadHelper.selectReader. Each checked change makes exactly one selectReader call.
 */
package app.reader;

import android.content.Context;
import android.widget.RadioGroup;

import com.midador.tafseerkalemeh.R;

/**
 * Maps the checked reader radio button to its reader key and number.
 */
public final class ReaderChoiceListener implements RadioGroup.OnCheckedChangeListener {
	public final AudioDownloadHelper owner;
	public final Context context;
	public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;

	@Override
	public final void onCheckedChanged(RadioGroup radioGroup, int i) {
		// These defaults match radio_1. Any id not listed below also selects "alafasy" with number
		// 1, including -1, which RadioGroup reports when the check is cleared.
		String readerName = "alafasy";
		int itemNumber = 1;
		// Numbers follow the radio ids in order; for example, radio_7 yields "alajami" and 7.
		if (i != R.id.radio_1) {
			if (i == R.id.radio_2) {
				readerName = "ghamedi";
				itemNumber = 2;
			} else if (i == R.id.radio_3) {
				readerName = "abdolbaset";
				itemNumber = 3;
			} else if (i == R.id.radio_4) {
				readerName = "alhusary";
				itemNumber = 4;
			} else if (i == R.id.radio_5) {
				readerName = "sudais";
				itemNumber = 5;
			} else if (i == R.id.radio_6) {
				readerName = "almuaiqly";
				itemNumber = 6;
			} else if (i == R.id.radio_7) {
				readerName = "alajami";
				itemNumber = 7;
			} else if (i == R.id.radio_8) {
				readerName = "alshatery";
				itemNumber = 8;
			} else if (i == R.id.radio_9) {
				readerName = "mansoori";
				itemNumber = 9;
			} else if (i == R.id.radio_10) {
				readerName = "hani";
				itemNumber = 10;
			} else if (i == R.id.radio_11) {
				readerName = "tablavi";
				itemNumber = 11;
			} else if (i == R.id.radio_12) {
				readerName = "banna";
				itemNumber = 12;
			} else if (i == R.id.radio_13) {
				readerName = "shuraym";
				itemNumber = 13;
			} else if (i == R.id.radio_14) {
				readerName = "matrood";
				itemNumber = 14;
			} else if (i == R.id.radio_15) {
				readerName = "alqahtani";
				itemNumber = 15;
			} else if (i == R.id.radio_16) {
				readerName = "basfar";
				itemNumber = 16;
			} else if (i == R.id.radio_17) {
				readerName = "naena";
				itemNumber = 17;
			} else if (i == R.id.radio_18) {
				readerName = "alsuesy";
				itemNumber = 18;
			} else if (i == R.id.radio_19) {
				readerName = "menshavi";
				itemNumber = 19;
			} else if (i == R.id.radio_20) {
				readerName = "aldussary";
				itemNumber = 20;
			} else if (i == R.id.radio_21) {
				readerName = "salamah";
				itemNumber = 21;
			} else if (i == R.id.radio_22) {
				readerName = "budair";
				itemNumber = 22;
			} else if (i == R.id.radio_23) {
				readerName = "bukhatir";
				itemNumber = 23;
			} else if (i == R.id.radio_24) {
				readerName = "abdulKarim";
				itemNumber = 24;
			} else if (i == R.id.radio_25) {
				readerName = "huzaify";
				itemNumber = 25;
			}
		}
		// Reached on every callback, whichever branch ran, so selectReader receives a key and
		// number even for unmatched ids.
		owner.selectReader(context, readerName, sheet, itemNumber);
	}


	/**
	 * The sheet is kept only to hand to selectReader; this class does nothing else with it.
	 */
	public ReaderChoiceListener(AudioDownloadHelper owner, Context context,
	                            com.google.android.material.bottomsheet.BottomSheetDialog sheet) {
		this.owner = owner;
		this.context = context;
		this.sheet = sheet;
	}


}
