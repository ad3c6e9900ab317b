/*
 * Permission-result action that starts the main screen's loading through
 * MainActivity.startLoading, whatever permission list comes in.
 */
package app.picture.listener;

import com.velmerex.picture.coffer.activity.MainActivity;

import java.util.List;

public class MainActivityRefreshCallback implements com.yanzhenjie.permission.Action<List<String>> {
    public final MainActivity activity;

    public MainActivityRefreshCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> permissions) {
        MainActivity.startLoading(activity);
    }
}
