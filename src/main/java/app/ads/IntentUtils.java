/*
 * Opens the store listing for a package from any context. FLAG_ACTIVITY_NEW_TASK lets a context
 * that is not an activity start it, and if no app handles the market scheme the same intent is
 * pointed at the store's https page.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens store pages. Without a store app the web page of the package is opened instead.
 */
public class IntentUtils {

    public static void openStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // The https address is used only when resolveActivity finds no handler; any
            // ActivityNotFoundException still thrown is printed and swallowed.
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
