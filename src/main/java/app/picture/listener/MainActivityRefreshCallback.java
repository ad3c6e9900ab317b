package app.picture.listener;

import com.velmerex.picture.coffer.activity.MainActivity;

import java.util.List;

public class MainActivityRefreshCallback implements b.e.a.a_2 {
    public final MainActivity activity;

    public MainActivityRefreshCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object o) {
        List result = (List) o;
        // Any result, even an empty list, reloads the folders.
        MainActivity.loadFolder(activity);
    }
}
