/*
 * Permission-result action that reveals the main screen's menu button; the permission list passed
 * in is not examined.
 */
package app.picture.listener;

import android.view.View;

import com.velmerex.picture.coffer.activity.MainActivity;

import java.util.List;

public class MainActivityListener implements com.yanzhenjie.permission.Action<List<String>> {
    public final MainActivity activity;

    public MainActivityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> permissions) {
        // When the activity has no menu button, nothing happens.
        if (MainActivity.getMenuButton(activity) != null)
            MainActivity.getMenuButton(activity)
                    .setVisibility(View.VISIBLE);
    }
}
