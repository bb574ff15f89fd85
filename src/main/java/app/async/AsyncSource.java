/*
 * Contract for a labeled source that registers listeners and yields a pending string Task.
 */
package app.async;

import com.google.android.gms.tasks.Task;

public interface AsyncSource {
	String getLabel();

	void addListener(Listener listener);

	Task<String> getPending();

	interface Listener {
	}

}
