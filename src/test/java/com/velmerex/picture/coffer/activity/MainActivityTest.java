/*
 * Tests the home screen MainActivity: loading the album list, the layout toggle, reloading on
 * return, permission and storage checks, album delete, password setup, flip and home-key exits,
 * and creating albums. Albums and hidden rows are inserted through MediaMover and
 * AlbumContentProvider before the activity is built. loaded waits for the asynchronous album
 * cursor, and rows lays out the list and keys its row views by title. back hands a result to the
 * home screen through a stop and restart, and answer plays the AndPermission bridge activity with
 * a grant or a denial. Settings are read from the "SHARE_FILE" preferences.
 */
package com.velmerex.picture.coffer.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.GridLayoutManager;

import app.media.loader.AlbumSummaryLoader;
import app.picker.adapter.AlbumListAdapter;
import app.secret.store.SecretFiles;
import app.secret.ui.MessageDialog;
import app.testing.Vault;
import b.c.d.a.db.MediaMover;

import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.R;
import com.velmerex.picture.coffer.data.AlbumContentProvider;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen, driven from MainActivity: album list, album delete, password, flip and home key, new album. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The two storage permissions the request must ask for, in this order. answer also grants
     * these when asked to.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void startLoadsAlbumsTogglesLayoutAndReloadsOnReturn() {
        Vault.device(true);
        // Adds the album "Trip" under the id "trip", which the hidden rows below refer to.
        MediaMover.getInstance().insertAlbum(App.instance, "Trip", "trip");
        // Two hidden pictures with inTime 1000 and 2000. The newer one should become the cover.
        hidden("trip", "1", "old.png", 1000);
        hidden("trip", "2", "new.png", 2000);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = loaded(home.get());
        // A started MainActivity is listed in App.instance.activities, which the home-key test
        // expects to be emptied.
        assertTrue(App.instance.activities.contains(a));
        assertTrue(new File(SecretFiles.getSecretPath("__main_folder__"), ".nomedia").exists());
        Map<String, View> rows = rows(a);
        assertEquals(Set.of("My album(0)", "Trip(2)"), rows.keySet());
        // The delete badge shows on Trip but not on the default album.
        assertEquals(View.GONE, rows.get("My album(0)").findViewById(R.id.badge).getVisibility());
        assertEquals(View.VISIBLE, rows.get("Trip(2)").findViewById(R.id.badge).getVisibility());
        // The loop has an empty body: it moves the cursor to the row whose first column is "trip".
        // Without such a row it would run past the end.
        for (a.cursor.moveToFirst(); !"trip".equals(a.cursor.getString(0)); a.cursor.moveToNext()) ;
        // The cover is new.png, the picture with the larger inTime (2000).
        assertEquals(SecretFiles.getSecretFilePath("Trip", "new.png"), a.cursor.getString(a.cursor.getColumnIndex("cover")));

        a.layoutToggle.performClick();
        assertTrue(a.adapter instanceof AlbumListAdapter);
        assertFalse(a.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        // The choice is saved as 2 under "_key_layout_type_", so a new activity built below starts
        // in list layout.
        assertEquals(2, prefs().getInt("_key_layout_type_", 0));
        MainActivity again = loaded(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertTrue(again.adapter instanceof AlbumListAdapter);

        // The album is added after the list has loaded, so it shows only if the return from the
        // album screen triggers a reload.
        MediaMover.getInstance().insertAlbum(App.instance, "Party", "party");
        rows(a).get("Trip(2)").performClick();
        back(home, Activity.RESULT_OK);
        Vault.idleUntil(() -> rows(a).containsKey("Party(0)"));
        // The same holds for a return from the gallery started by the menu button.
        MediaMover.getInstance().insertAlbum(App.instance, "Zoo", "zoo");
        a.menuButton.performClick();
        back(home, Activity.RESULT_OK);
        Vault.idleUntil(() -> rows(a).containsKey("Zoo(0)"));
    }

    @Test
    public void withoutPermissionTheRequestDecides() {
        Vault.device(false);
        MainActivity denied = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The button is hidden first, so seeing it visible again proves that the denial was
        // handled.
        denied.menuButton.setVisibility(View.GONE);
        answer(denied, false);
        Vault.idleUntil(() -> denied.menuButton.getVisibility() == View.VISIBLE);
        // A denial starts no loader under id 3.
        assertNull(LoaderManager.getInstance(denied).getLoader(3));

        MainActivity granted = Robolectric.buildActivity(MainActivity.class).setup().get();
        answer(granted, true);
        // Once permission is granted, the list loads and shows the default album alone.
        assertEquals(Set.of("My album(0)"), rows(loaded(granted)).keySet());
    }

    @Test
    public void unmountedStorageShowsTheMessageAndLoadsNothing() {
        Vault.device(true);
        // Set before the activity is built, so its start-up check sees unmounted storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MessageDialog && dialog.isShowing());
        assertEquals(a.getString(R.string.storage_unavailable), text(dialog, R.id.message));
        assertNull(LoaderManager.getInstance(a).getLoader(3));
        // Nothing is loaded, and not even the default album row is created.
        assertEquals(0, count(AlbumContentProvider.ALBUMS_URI, null));
    }

    @Test
    public void badgeDeletesTheAlbum() throws Exception {
        Vault.device(true);
        // A real album folder with a file in it, so the test can check that deleting the album
        // removes both.
        SecretFiles.Holder.instance.createSecretDir("Trip");
        assertTrue(new File(SecretFiles.getSecretFilePath("Trip", "a.png")).createNewFile());
        MediaMover.getInstance().insertAlbum(App.instance, "Trip", "trip");
        hidden("trip", "1", "a.png", 1);
        MainActivity a = loaded(Robolectric.buildActivity(MainActivity.class).setup().get());
        rows(a).get("Trip(1)").findViewById(R.id.badge).performClick();
        // The badge only asks for confirmation. The album is deleted after the confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        Vault.idleUntil(() -> rows(a).size() == 1);
        assertEquals(Set.of("My album(0)"), rows(a).keySet());
        assertEquals(0, count(AlbumContentProvider.ENCRYPT_URI, null));
        // The album's hidden rows and its folder are removed, leaving only the default album.
        assertFalse(new File(SecretFiles.getSecretPath("Trip")).exists());
    }

    @Test
    public void floatingMenuSetsThePasswordAfterAMatchingRepeat() {
        Vault.device(true);
        MainActivity a = loaded(Robolectric.buildActivity(MainActivity.class).setup().get());
        a.findViewById(R.id.floating_menu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The code has four digits, so eight clicks give a code and its repeat: 1234 then 5678 do
        // not match. The title changes and nothing is saved.
        type(dialog, "12345678");
        assertEquals(a.getString(R.string.secret_pwd_tip4), text(dialog, R.id.title));
        assertNull(prefs().getString("_key_secret_code_", null));
        // 4321 twice matches, so "4321" is saved and the dialog closes.
        type(dialog, "43214321");
        assertEquals("4321", prefs().getString("_key_secret_code_", null));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void newAlbumRefusesBadNamesAndAddsTheAlbum() {
        Vault.device(true);
        MainActivity a = loaded(Robolectric.buildActivity(MainActivity.class).setup().get());
        a.findViewById(R.id.new_folder).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Empty names, names with a slash and ".." are all refused with the same message.
        for (String bad : Arrays.asList("", "a/b", "..")) {
            assertEquals(a.getString(R.string.file_name_empty), submit(dialog, bad));
        }
        // An accepted name leaves the error text empty and closes the dialog.
        assertEquals("", submit(dialog, "Trip"));
        assertFalse(dialog.isShowing());
        Vault.idleUntil(() -> rows(a).containsKey("Trip(0)"));
        assertTrue(new File(SecretFiles.getSecretPath("Trip"), ".nomedia").exists());
        // The new album's id is 64 characters long.
        assertEquals(1, count(AlbumContentProvider.ALBUMS_URI, "title = 'Trip' and length(id) = 64"));

        a.findViewById(R.id.new_folder).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // A title that already exists is refused, the dialog stays open, and the album count stays
        // at 2 (default and Trip).
        assertEquals(a.getString(R.string.file_name_exist), submit(dialog, "Trip"));
        assertTrue(dialog.isShowing());
        assertEquals(2, count(AlbumContentProvider.ALBUMS_URI, null));
    }

    @Test
    public void faceDownGoesHomeAndFinishesAllOnlyWithFlipOn() {
        Vault.device(true);
        // The accelerometer is added before the activity is built, so the flip detector has a
        // sensor to register with.
        ShadowSensorManager sensors = accelerometer();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.setting_button).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // A z value of −9.8 means gravity pulls out of the screen's back: the phone lies face
        // down.
        SensorEvent faceDown = SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{0, 0, -9.8f}).build();
        sensors.sendSensorEventToListeners(faceDown);
        // The flip setting is off by default, so lying face down does nothing.
        assertNull(shadowOf(App.instance).getNextStartedActivity());
        assertFalse(a.isFinishing() || settings.isFinishing());

        // Once the flip setting is turned on, the same event sends the user home and finishes
        // every open activity.
        settings.findViewById(R.id.setting_flip).performClick();
        sensors.sendSensorEventToListeners(faceDown);
        assertTrue(shadowOf(App.instance).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(a.isFinishing() && settings.isFinishing());
    }

    @Test
    public void homeKeyFinishesAllAndDestroyUnregisters() {
        Vault.device(true);
        ShadowSensorManager sensors = accelerometer();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = home.get();
        assertTrue(sensors.hasListener(a.flipDetector.sensorListener));
        // The system sends this broadcast with reason "homekey" when the home key is pressed.
        // Idling the main looper delivers it to the app's receiver.
        App.instance.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing() && App.instance.activities.isEmpty());
        // Destroying the activity must remove both the sensor listener and the broadcast receiver.
        home.pause().stop().destroy();
        assertFalse(sensors.hasListener(a.flipDetector.sensorListener));
        assertFalse(shadowOf(App.instance).hasReceiverForIntent(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)));
    }

    @Test
    public void albumListLoadClosesTheCursorsItReads() {
        // Serves the provider's authority with Vault.ServedAlbums, which records every cursor it
        // hands out.
        Robolectric.setupContentProvider(Vault.ServedAlbums.class, AlbumContentProvider.class.getName());
        MediaMover.getInstance().insertAlbum(App.instance, "Trip", "trip");
        // Cleared after the album insert, so only the loader's cursors are checked.
        Vault.served.clear();
        new AlbumSummaryLoader(App.instance).loadInBackground().close();
        assertTrue(Vault.servedAllClosed());
    }

    /** Lets AndPermission's request run: its bridge activity starts and Android answers it. */
    private static void answer(MainActivity a, boolean grant) {
        // The permission library starts its bridge activity later, so the test waits for the
        // start.
        Vault.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent request = shadowOf(a).getNextStartedActivity();
        assertEquals(BridgeActivity.class.getName(), request.getComponent().getClassName());
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, request).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(bridge).getLastRequestedPermission();
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(asked.requestedPermissions));
        if (grant) {
            // The grant is also applied to the app, so later permission checks pass and do not
            // only see the result callback.
            shadowOf(App.instance).grantPermissions(STORAGE);
        }
        int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // One result for each of the two permissions, both the same.
        bridge.onRequestPermissionsResult(asked.requestCode, STORAGE, new int[]{result, result});
    }

    /** The device's accelerometer, which FlipHomeDetector listens to. */
    private static ShadowSensorManager accelerometer() {
        ShadowSensorManager sensors = shadowOf((SensorManager) App.instance.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        return sensors;
    }

    private static MainActivity loaded(MainActivity a) {
        Vault.idleUntil(() -> a.cursor != null);
        return a;
    }

    /** The album list laid out, its rows by title text. */
    private static Map<String, View> rows(MainActivity a) {
        // Only laid-out children exist, so rows off screen are missing. A repeated title would
        // replace the earlier entry.
        a.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        a.recyclerView.layout(0, 0, 1080, 1920);
        Map<String, View> rows = new LinkedHashMap<>();
        for (int i = 0; i < a.recyclerView.getChildCount(); i++) {
            View row = a.recyclerView.getChildAt(i);
            rows.put(((TextView) row.findViewById(R.id.title)).getText().toString(), row);
        }
        return rows;
    }

    /** The started screen returns with resultCode, the home screen going through stop and restart as on a device. */
    private static void back(ActivityController<MainActivity> home, int resultCode) {
        // Takes the screen the home screen started for a result, then replays stop, result,
        // restart and resume in device order.
        Intent started = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        home.pause().stop();
        shadowOf(home.get()).receiveResult(started, resultCode, null);
        home.restart().resume();
    }

    private static void hidden(String albumId, String fileId, String name, long inTime) {
        ContentValues values = new ContentValues();
        values.put("albumId", albumId);
        values.put("fileId", fileId);
        // The path always points into the "Trip" folder, whatever albumId says.
        values.put("encryptPath", SecretFiles.getSecretFilePath("Trip", name));
        values.put("inTime", inTime);
        App.instance.getContentResolver().insert(AlbumContentProvider.ENCRYPT_URI, values);
    }

    private static int count(Uri uri, String selection) {
        try (Cursor cursor = App.instance.getContentResolver().query(uri, null, selection, null, null)) {
            return cursor.getCount();
        }
    }

    private static String submit(Dialog dialog, String name) {
        ((EditText) dialog.findViewById(R.id.input)).setText(name);
        ((TextView) dialog.findViewById(R.id.error_text)).setText("");
        dialog.findViewById(R.id.confirm_button).performClick();
        return text(dialog, R.id.error_text);
    }

    private static void type(Dialog dialog, String digits) {
        for (char digit : digits.toCharArray()) {
            // Resolves the view id from the digit. For example, '4' gives R.id.digit4.
            dialog.findViewById(App.instance.getResources().getIdentifier("digit" + digit, "id", App.instance.getPackageName())).performClick();
        }
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static SharedPreferences prefs() {
        return App.instance.getSharedPreferences("SHARE_FILE", Context.MODE_PRIVATE);
    }
}
