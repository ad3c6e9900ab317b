/*
 * Feeds a RecyclerView from a database Cursor: subclasses name the id column, choose a view type
 * and bind a holder from a cursor already moved to the row. changeCursor swaps the cursor and
 * moves the content and data-set observers from the old cursor to the new one. Each observer
 * callback asks for a redraw through notifyChangeSafely. Every per-position call moves the one
 * shared cursor, so a subclass must read its row before anything else moves it.
 */
package app.secret.store;

import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

	/**
	 * Index of getIdColumnName() in the current cursor, set on each cursor swap, or -1 once the
	 * cursor is cleared.
	 */
	public int idColumnIndex;
	public Cursor cursor;
	public RecyclerView recyclerView;

	public CursorRecyclerAdapter(RecyclerView recyclerView, Cursor c) {
		this.recyclerView = recyclerView;

		// RecyclerView refuses to change stable-id mode once the adapter has observers, so this
		// must run here, before the adapter is attached; getItemId supplies the ids.
		setHasStableIds(true);
		changeCursor(c);
	}

	public final boolean isCursorValid(Cursor c) {
		return c != null && !c.isClosed();
	}

	/**
	 * Passing the current cursor again does nothing. The old cursor is only unregistered, never
	 * closed, so the caller keeps ownership of it.
	 */
	public void changeCursor(Cursor newCursor) {
		if (newCursor == cursor)
			return;

		if (newCursor != null) {
			if (cursor != null) {
				cursor.unregisterContentObserver(contentObserver);
				cursor.unregisterDataSetObserver(dataSetObserver);
			}

			cursor = newCursor;
			// Throws IllegalArgumentException if the column is absent, after the cursor field has
			// already been replaced but before observers are attached.
			idColumnIndex = cursor.getColumnIndexOrThrow(getIdColumnName());

			notifyDataSetChanged();

			cursor.registerContentObserver(contentObserver);
			cursor.registerDataSetObserver(dataSetObserver);
		} else {
			// Announced before the cursor is cleared so getItemCount still reports the old size; a
			// 5-row cursor gives notifyItemRangeRemoved(0, 5).
			notifyItemRangeRemoved(0, getItemCount());
			if (cursor != null) {
				cursor.unregisterContentObserver(contentObserver);
				cursor.unregisterDataSetObserver(dataSetObserver);
			}
			cursor = null;
			idColumnIndex = -1;
		}
	}

	@Override
	public int getItemCount() {
		// A null or closed cursor counts as zero rows, so the list shows empty instead of failing.
		return (isCursorValid(cursor)) ? cursor.getCount() : 0;
	}

	@Override
	public long getItemId(int position) {
		if (!isCursorValid(cursor)) {
			throw new IllegalStateException("Cannot lookup item id when cursor is in invalid state.");
		}

		if (!cursor.moveToPosition(position)) {
			throw new IllegalStateException("Could not move cursor to position " + position + " when trying to get an item id");
		}

		return cursor.getLong(idColumnIndex);
	}

	@Override
	public int getItemViewType(int position) {
		if (!cursor.moveToPosition(position)) {
			throw new IllegalStateException("Could not move cursor to position " + position + " when trying to get item view type.");
		}

		// The subclass gets the cursor already positioned on this row, plus the position itself.
		return getViewTypeForCursor(position, cursor);
	}

	@Override
	public void onBindViewHolder(VH holder, int position) {
		if (!isCursorValid(cursor)) {
			throw new IllegalStateException("Cannot bind view holder when cursor is in invalid state.");
		}

		if (!cursor.moveToPosition(position)) {
			throw new IllegalStateException("Could not move cursor to position " + position + " when trying to bind view holder");
		}

		bindViewHolder(holder, cursor);
	}

	public abstract int getViewTypeForCursor(int position, Cursor c);

	public abstract String getIdColumnName();

	public abstract void bindViewHolder(VH holder, Cursor c);

	/**
	 * The no-argument Handler binds to the creating thread's Looper, so the adapter must be built
	 * on a thread that has one, such as the main thread. Self notifications are accepted, so
	 * changes reported by this cursor itself also refresh the list.
	 */
	public ContentObserver contentObserver = new ContentObserver(new Handler()) {
		@Override
		public boolean deliverSelfNotifications() {
			return true;
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			notifyChangeSafely(CursorRecyclerAdapter.this);
		}
	};

	/**
	 * Both a change and an invalidation of the cursor's data lead to the same full refresh.
	 */
	public DataSetObserver dataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			super.onChanged();
			notifyChangeSafely(CursorRecyclerAdapter.this);
		}

		@Override
		public void onInvalidated() {
			super.onInvalidated();
			notifyChangeSafely(CursorRecyclerAdapter.this);
		}
	};

	/**
	 * Calling notifyDataSetChanged while RecyclerView is computing layout throws, so in that case
	 * the call is posted to run after the layout pass. Otherwise it runs at once and any exception
	 * is dropped.
	 */
	public static void notifyChangeSafely(CursorRecyclerAdapter adapter) {
		if (adapter.recyclerView != null) {
			if (adapter.recyclerView.isComputingLayout()) {
				adapter.recyclerView.post(new NotifyDataSetChangedRunnable(adapter));
			} else {
				try {
					adapter.notifyDataSetChanged();
				} catch (Exception x) {
					// 忽略通知异常.
				}
			}
		} else {
			try {
				adapter.notifyDataSetChanged();
			} catch (Exception x) {
				// 忽略通知异常.
			}
		}
	}
}
