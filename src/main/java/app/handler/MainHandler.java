/*
 * Lazily creates one Handler bound to the main looper, so code on any thread can post work that
 * runs on the UI thread.
 */
package app.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * The one Handler on the main looper; runnables posted to it run on the UI thread.
 */
public class MainHandler extends Handler {
    public static MainHandler instance;

    public MainHandler() {
        super(Looper.getMainLooper());
    }

    /**
     * synchronized stops two threads from each creating an instance on first use.
     */
    public static synchronized MainHandler getInstance() {
        if (instance == null) {
            instance = new MainHandler();
        }
        return instance;
    }
}
