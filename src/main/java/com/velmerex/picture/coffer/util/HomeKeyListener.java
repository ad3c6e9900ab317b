/*
 * Receiver that finishes every activity App tracks when the system reports a home-key press.
 */
package com.velmerex.picture.coffer.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velmerex.picture.coffer.App;

/**
 * Registered for ACTION_CLOSE_SYSTEM_DIALOGS: when the home key is pressed every activity is
 * finished, so the vault asks for the code again next time.
 */
public class HomeKeyListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The reason extra must match exactly; when system dialogs close for any other reason, the
        // activities stay open.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && "homekey".equals(intent.getStringExtra("reason"))) {
            App.instance.finishAll();
        }
    }
}
