package app.ads;

import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

/**
 * STAND-IN for the ad service, which is not part of this repository. It shows no ad: init starts
 * nothing and showNativeAd leaves the container as it is.
 */
public class AdManager {

    public static void init(Application application) {
        // No ad SDK to start.
    }

    /**
     * Adds nothing to the container; a null context or container is accepted.
     */
    public static void showNativeAd(Context context, ViewGroup container) {
        // No ad to show.
    }
}
