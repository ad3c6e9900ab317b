/*
 * Checks the banner on MainActivity that promotes the com.velmerex.sleep.noise package. It shows
 * while that package is not installed, a tap opens its store page, and its close button hides it.
 * Once the package manager reports the package as installed, the banner starts hidden.
 */
package com.velmerex.picture.coffer.util.cross;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import app.testing.Vault;

import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.R;
import com.velmerex.picture.coffer.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CrossViewTest {

    private static final String PACKAGE = "com.velmerex.sleep.noise";

    private static MainActivity home() {
        Vault.device(true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static View banner(MainActivity activity) {
        // The banner is the parent of the view with id title; that parent is the view tapped and
        // closed below.
        return (View) activity.findViewById(R.id.title).getParent();
    }

    @Test
    public void shownWhileMissingTapOpensStoreCloseHides() {
        MainActivity activity = home();
        View banner = banner(activity);
        assertEquals(View.VISIBLE, banner.getVisibility());

        banner.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString(), intent.getDataString().endsWith("details?id=" + PACKAGE));

        banner.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void hiddenWhenInstalled() {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        // The package is registered in Robolectric's package manager before MainActivity is built,
        // so the check sees it when the screen is created.
        shadowOf(App.instance.getPackageManager()).installPackage(info);
        assertEquals(View.GONE, banner(home()).getVisibility());
    }
}
