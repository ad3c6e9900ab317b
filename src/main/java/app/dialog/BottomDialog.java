/*
 * Reuses CenterDialog's setup and then moves the window to the bottom edge at full screen width.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A CenterDialog shown at the bottom of the screen, full width. Subclasses give the layout and
 * bind its views in setupViews. T is the type reported to listener.
 */
public abstract class BottomDialog<T> extends CenterDialog<T> {

    public BottomDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // This runs after super.onCreate, so the BOTTOM gravity replaces the CENTER that
        // CenterDialog set; WRAP_CONTENT keeps the height to the layout's own.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
