/*
 * A runnable demo rather than an assertion test. main runs start through JUnit so that Robolectric
 * supplies the Android runtime, prints any failure traces, and exits with 0 on success or 1
 * otherwise. start mounts storage, grants the permission and adds three pictures in two buckets.
 * It then creates MainActivity, waits for its cursor, lays out the list at a fixed phone size and
 * prints the view tree.
 */
package app.start;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.testing.Vault;

import com.velmerex.picture.coffer.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start, not a test: Robolectric stands in for the device, creates App and the
 * launcher MainActivity with the MediaStore stand-in holding a few pictures it makes, and prints
 * what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Vault.device(true);
        Vault.phonePicture("Camera", "beach.png", Vault.rgb(30, 136, 229), System.currentTimeMillis());
        // tree.png is dated one day earlier, so Camera holds one newer and one older picture.
        Vault.phonePicture("Camera", "tree.png", Vault.rgb(67, 160, 71), System.currentTimeMillis() - 86400000L);
        Vault.phonePicture("Screenshots", "screen.png", Vault.rgb(229, 57, 53), System.currentTimeMillis());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Vault.idleUntil(() -> activity.cursor != null);
        // The list is measured and laid out at 1080 x 1920 so that it creates its item rows before
        // the tree is printed.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 1080, 1920);
        System.out.println("Home screen of " + activity.getClass().getSimpleName() + ":");
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // A view without an id prints no id. Text, content description and a non-visible state are
        // added only when present, with one view per line and two spaces of indent per level.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String label = view.getContentDescription() == null ? "" : " [" + view.getContentDescription() + "]";
        String state = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + label + state);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
