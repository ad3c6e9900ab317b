/*
 * The one callback a dialog calls with its result, passed as a plain Object that the receiver
 * casts.
 */
package app.dialog;

/**
 * Receives the result a dialog reports; its type depends on the dialog.
 */
public interface Listener {
    void onResult(Object result);
}
