/*
 * Shares one weak reference to a Cursor through the instance in Holder.INSTANCE; the private
 * constructor stops other classes from making more.
 */
package app.cache.cursor;

import android.database.Cursor;

import java.lang.ref.WeakReference;

public class CursorRef {

	private CursorRef() {
	}
	
	public WeakReference<Cursor> cursor = null;
	
	public static class Holder {
		public static CursorRef INSTANCE = new CursorRef();
	}

}
