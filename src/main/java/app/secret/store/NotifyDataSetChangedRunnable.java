/*
 * Lets a full adapter refresh be posted to a view queue and run later.
 */
package app.secret.store;

public class NotifyDataSetChangedRunnable implements Runnable {
	public final CursorRecyclerAdapter adapter;

	public NotifyDataSetChangedRunnable(CursorRecyclerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.notifyDataSetChanged();
	}
}
