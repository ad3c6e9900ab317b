package com.velmerex.picture.coffer.activity;

import a.p.a.a_2;
import a.p.b.c;

import android.database.Cursor;
import android.os.Bundle;

import app.handler.MainHandler;
import lib.common.picture.vault.store.query.MediaCursorLoader;

import com.velmerex.picture.coffer.App;

/**
 * Loader callbacks for MainActivity's album list. Every id gets a MediaCursorLoader on the
 * application context.
 */
public class CursorCallbacks implements a_2.a_3 {

    public final MainActivity mainActivity;

    public CursorCallbacks(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public c<Cursor> a(int id, Bundle args) {
        return new MediaCursorLoader(App.instance);
    }

    @Override
    public void a(c loader, Object data) {
        Cursor cursor = (Cursor) data;
        // The activity keeps the cursor before the adapter is updated, so a later setLayoutType
        // builds its adapter on the newest cursor.
        MainActivity.swapCursor(mainActivity, cursor);
        if (mainActivity.adapter != null) {
            mainActivity.adapter.changeCursor(cursor);
        }

        MainHandler.getInstance().removeCallbacks(mainActivity.enableClickRunnable);
        MainHandler.getInstance().postDelayed(mainActivity.enableClickRunnable, 200L);
    }

    @Override
    public void a(c loader) {
        // Both references are cleared so the released cursor is not used again.
        mainActivity.cursor = null;
        if (mainActivity.adapter != null) {
            mainActivity.adapter.changeCursor(null);
        }

        MainHandler.getInstance().removeCallbacks(mainActivity.enableClickRunnable);
        MainHandler.getInstance().postDelayed(mainActivity.enableClickRunnable, 200L);
    }
}
