/*
 * Callback interface that receives a selected integer position from its caller.
 */
package app.reader;

public interface ChapterSelectListener {
	void onPositionSelected(int position);
}
