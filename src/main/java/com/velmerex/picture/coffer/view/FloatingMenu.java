/*
 * An ImageView that is its own click listener in both constructors and passes each click on to an
 * optional MenuListener.
 */
package com.velmerex.picture.coffer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * The floating button of the home screen; a click is reported to the MenuListener, if one is set.
 */
public class FloatingMenu extends ImageView implements View.OnClickListener {

    public interface MenuListener {
        void onMenuClick();
    }

    /**
     * Public, so it can be set directly or through setListener; while it is null, clicks are
     * dropped.
     */
    public MenuListener listener;

    public FloatingMenu(Context context) {
        super(context);
        // Both constructors register the listener, so the view responds to clicks whether it is
        // built in code or inflated from XML.
        setOnClickListener(this);
    }

    public FloatingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onMenuClick();
        }
    }
}
