package app.reader;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * A class, that can be used as a TouchListener on any view (e.g. a Button).
 * It cyclically runs a clickListener, emulating keyboard-like behaviour. First
 * click is fired immediately, next one after the initialDelay, and subsequent
 * ones after the repeatInterval.
 */
public class RepeatTouchListener implements View.OnTouchListener {

	/**
	 * The no-argument Handler binds to the looper of the thread that builds this listener, so it
	 * must be created on a looper thread.
	 */
	public Handler handler = new Handler();

	public int initialDelay;

	public final int repeatInterval;
	public final View.OnClickListener clickListener;

	public View pressedView;

	public Runnable repeatTask = new Runnable() {

		@Override
		public void run() {
			// If the view is disabled mid-press, repeating stops and the press state is cleared. A
			// later ACTION_UP then finds pressedView null.
			if (pressedView.isEnabled()) {
				// The task is reposted before the click runs, so each tick is scheduled one
				// repeatInterval after the previous run starts.
				handler.postDelayed(this, repeatInterval);
				clickListener.onClick(pressedView);
			} else {
				handler.removeCallbacks(repeatTask);
				pressedView.setPressed(false);
				pressedView = null;
			}
		}
	};

	/**
	 * @param initialDelay         first interval in milliseconds
	 * @param normalInterval           interval after first, in milliseconds
	 * @param clickListener        listener run on every click
	 */
	public RepeatTouchListener(int initialDelay,
	                           int normalInterval, View.OnClickListener clickListener) {
		// Zero is allowed; a zero interval reposts the repeat task with no delay.
		if (initialDelay < 0 || normalInterval < 0)
			throw new IllegalArgumentException("negative interval");

		this.initialDelay = initialDelay;
		this.repeatInterval = normalInterval;
		this.clickListener = clickListener;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {

			case MotionEvent.ACTION_DOWN:
				// This cancels a chain left from an earlier press so only one repeat chain is ever
				// pending.
				handler.removeCallbacks(repeatTask);
				handler.postDelayed(repeatTask, initialDelay);
				pressedView = view;
				pressedView.setPressed(true);
				// The first click fires at once. The repeat task first runs initialDelay later.
				clickListener.onClick(view);
				return true;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				handler.removeCallbacks(repeatTask);
				// the repeat task clears the view once it gets disabled
				if (pressedView != null) {
					pressedView.setPressed(false);
				}
				pressedView = null;
				return true;
		}

		// Other actions, such as moves, are not consumed.
		return false;
	}
}
