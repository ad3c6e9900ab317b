/*
 * Tests SettingActivity as it is reached from MainActivity's settings button, with a stored code
 * of 1234. The three toggles are checked in the UI, in the SHARE_FILE preferences, and in a
 * freshly built activity that must read them back. The change-password dialog is driven key by key
 * through its keypad, and its title text shows which step it is on. The rate entry must open the
 * store page for the app's package.
 */
package com.velmerex.picture.coffer.activity;

import a.u.Utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import app.secret.ui.PasswordVerifyDialog;
import app.testing.Vault;

import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Indexed by digit value, so DIGITS[d] is the key for digit d.
     */
    private static final int[] DIGITS = {R.id.digit0, R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4,
            R.id.digit5, R.id.digit6, R.id.digit7, R.id.digit8, R.id.digit9};

    /** Opens the settings from the home screen's button, as the app does. */
    private static SettingActivity openSettings() {
        Vault.device(true);
        // This is the current code the change-password dialog checks against.
        Utils.put(App.instance, "_key_secret_code_", "1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.setting_button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    /** Opens the change-password dialog and returns it. */
    private static Dialog changePassword(SettingActivity settings) {
        settings.findViewById(R.id.setting_change_passwd).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PasswordVerifyDialog);
        assertEquals(settings.getString(R.string.secret_pwd_tip), tip(dialog));
        return dialog;
    }

    /**
     * Presses one key per character; '7' - '0' gives index 7, so only the characters 0 to 9 are
     * valid here. It returns the title after the last key, which is how each step's prompt is
     * read.
     */
    private static String type(Dialog dialog, String code) {
        for (char c : code.toCharArray()) {
            dialog.findViewById(DIGITS[c - '0']).performClick();
        }
        return tip(dialog);
    }

    private static String tip(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.title)).getText().toString();
    }

    private static boolean[] switches(SettingActivity s) {
        // A switch's on state is its selected flag.
        return new boolean[]{s.autoDeleteSwitch.isSelected(), s.flipSwitch.isSelected(), s.recyclerSwitch.isSelected()};
    }

    @Test
    public void switchesPasswordAndRate() {
        SettingActivity settings = openSettings();
        // The defaults are auto delete on, flip off and trash on; each click below flips one of
        // them.
        assertArrayEquals(new boolean[]{true, false, true}, switches(settings));
        settings.findViewById(R.id.setting_auto_delete).performClick();
        settings.findViewById(R.id.setting_flip).performClick();
        settings.findViewById(R.id.setting_recycler).performClick();
        assertArrayEquals(new boolean[]{false, true, false}, switches(settings));
        SharedPreferences prefs = App.instance.getSharedPreferences("SHARE_FILE", Context.MODE_PRIVATE);
        assertFalse(prefs.getBoolean("_key_auto_delete_src_", true));
        assertTrue(prefs.getBoolean("_key_flip_", false));
        assertFalse(prefs.getBoolean("_key_recycler_", true));
        // A new SettingActivity that was not opened from the home screen must show the saved
        // states, so they are read from preferences.
        assertArrayEquals(new boolean[]{false, true, false},
                switches(Robolectric.buildActivity(SettingActivity.class).setup().get()));

        // The steps are: the current code (tip2 follows when it is right), then the new code (tip3
        // asks for it again), then the same new code once more, which closes the dialog and saves
        // it under _key_secret_code_.
        Dialog dialog = changePassword(settings);
        assertEquals(settings.getString(R.string.secret_pwd_tip2), type(dialog, "1234"));
        assertEquals(settings.getString(R.string.secret_pwd_tip3), type(dialog, "5678"));
        type(dialog, "5678");
        assertFalse(dialog.isShowing());
        assertEquals("5678", prefs.getString("_key_secret_code_", null));

        settings.findViewById(R.id.setting_rate).performClick();
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().endsWith("details?id=com.velmerex.picture.coffer"));
    }

    @Test
    public void wrongCurrentCodeAsksAgain() {
        SettingActivity settings = openSettings();
        Dialog dialog = changePassword(settings);
        // A wrong current code shows tip1, keeps the dialog open and leaves 1234 stored; the
        // dialog still accepts the right code afterwards as the first step.
        assertEquals(settings.getString(R.string.secret_pwd_tip1), type(dialog, "4321"));
        assertTrue(dialog.isShowing());
        assertEquals("1234", Utils.getString(App.instance, "_key_secret_code_", ""));
        assertEquals(settings.getString(R.string.secret_pwd_tip2), type(dialog, "1234"));
    }
}
