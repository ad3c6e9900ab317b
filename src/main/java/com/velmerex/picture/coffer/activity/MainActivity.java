/*
 * Home screen listing albums from loader id 3 in either a two-column grid or a single-column list.
 * onCreate checks the storage permissions and either calls loadFolder directly or hands the
 * request to permission callbacks. loadFolder prepares the secret directories and main album,
 * applies the stored layout and starts the loader, whose CursorCallbacks write the cursor and
 * adapter back into this activity. The new-folder, password-setup and album-delete dialogs all
 * call restartLoader when they report a result. The layout toggle is made unclickable during a
 * switch or load and made clickable again through enableClickRunnable after 200 ms. The home-key
 * receiver and flip detector started in onCreate are released in onDestroy.
 */
package com.velmerex.picture.coffer.activity;

import a.u.Utils;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.Listener;
import app.handler.MainHandler;
import app.picker.adapter.AlbumAdapter;
import app.picker.adapter.AlbumGridAdapter;
import app.picker.adapter.AlbumListAdapter;
import app.secret.ui.AlbumDeleteDialog;
import app.secret.ui.PasswordSetupDialog;
import app.secret.ui.MessageDialog;
import app.picture.listener.MainActivityListener;
import app.picture.listener.MainActivityRefreshCallback;
import b.c.d.a.db.MediaMover;
import app.sensor.flip.FlipHomeDetector;
import app.secret.store.SecretFiles;
import app.secret.ui.NewFolderDialog;

import com.yanzhenjie.permission.AndPermission;

import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.R;
import com.velmerex.picture.coffer.base.BaseActivity;
import com.velmerex.picture.coffer.bean.Album;
import com.velmerex.picture.coffer.util.HomeKeyListener;
import com.velmerex.picture.coffer.view.FloatingMenu;

public class MainActivity extends BaseActivity
        implements View.OnClickListener {

    public RecyclerView recyclerView;

    /**
     * Replaced by a new grid or list adapter on every setLayoutType call, and null until the first
     * call.
     */
    public AlbumAdapter adapter = null;

    public ImageView menuButton;

    public ImageView layoutToggle;

    public FloatingMenu floatingMenu;

    public FrameLayout contentContainer;

    /**
     * Created on first use in onCreate; onDestroy unregisters its sensor listener.
     */
    public FlipHomeDetector flipDetector = null;

    /**
     * Registered for ACTION_CLOSE_SYSTEM_DIALOGS in onCreate and unregistered in onDestroy, so the
     * two calls must stay paired.
     */
    public BroadcastReceiver homeKeyReceiver = new HomeKeyListener();

    /**
     * The latest cursor delivered by the loader, or null after a reset; setLayoutType passes it to
     * each adapter it creates.
     */
    public Cursor cursor = null;

    public static void reloadAlbums(MainActivity activity) {
        activity.restartLoader();
    }

    public static ImageView getMenuButton(MainActivity activity) {
        return activity.menuButton;
    }

    public static void startLoading(MainActivity activity) {
        activity.loadFolder();
    }

    /**
     * Returns the cursor it stored, so callers can use the assignment as an expression.
     */
    public static Cursor swapCursor(MainActivity activity, Cursor cursor) {
        activity.cursor = cursor;
        return cursor;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void onContentViewReady() {
        recyclerView = findViewById(R.id.album_recycle_view);

        menuButton = findViewById(R.id.menu_button);
        layoutToggle = findViewById(R.id.layout_toggle);
        floatingMenu = findViewById(R.id.floating_menu);
        contentContainer = findViewById(R.id.container);

        layoutToggle.setOnClickListener(this);
        findViewById(R.id.setting_button).setOnClickListener(this);

        findViewById(R.id.photo_select_button).setOnClickListener(this);
        menuButton.setOnClickListener(this);
        findViewById(R.id.new_folder).setOnClickListener(this);

        // The floating menu opens the password setup dialog, and the album list is reloaded on any
        // result, whatever its value.
        floatingMenu.setListener(new FloatingMenu.MenuListener() {
            @Override
            public void onMenuClick() {
                PasswordSetupDialog setupDialog = new PasswordSetupDialog(MainActivity.this);
                setupDialog.listener = new Listener() {
                    @Override
                    public void onResult(Object result) {
                        restartLoader();
                    }
                };
                setupDialog.show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An OK result for request 1020 or 1021 marks loader 3's content as changed, so the loader
        // loads the album list again.
        if (requestCode == 1020 && resultCode == RESULT_OK) {
            LoaderManager.getInstance(this).getLoader(3).onContentChanged();

        } else if (requestCode == 1021 && resultCode == RESULT_OK) {
            LoaderManager.getInstance(this).getLoader(3).onContentChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.layout_toggle: {
                if (layoutToggle != null) {
                    // The toggle stays unclickable until enableClickRunnable runs 200 ms later, so
                    // a second tap in that window does nothing.
                    layoutToggle.setClickable(false);
                }

                // The stored type flips between 1 (two-column grid) and 2 (list). For example, a
                // stored 1 switches the view to a list and saves 2. Any other stored value leaves
                // both the view and the stored value unchanged.
                int layoutType = Utils.getInt(App.instance, "_key_layout_type_", 1);
                if (layoutType == 1) {
                    setLayoutType(2);
                    Utils.put(App.instance, "_key_layout_type_", 2);
                } else if (layoutType == 2) {
                    setLayoutType(1);
                    Utils.put(App.instance, "_key_layout_type_", 1);
                }

                MainHandler.getInstance().removeCallbacks(enableClickRunnable);
                MainHandler.getInstance().postDelayed(enableClickRunnable, 200L);

                break;
            }

            case R.id.setting_button: {
                SettingActivity.start(this);

                break;
            }

            case R.id.photo_select_button: {
                ImageRecyclerActivity.start(this);

                break;
            }

            case R.id.menu_button: {
                GalleryActivity.start(this);

                break;
            }

            case R.id.new_folder: {
                // The album list is reloaded after the dialog reports back.
                NewFolderDialog folderDialog = new NewFolderDialog(this);
                folderDialog.listener = new Listener() {
                    @Override
                    public void onResult(Object result) {
                        restartLoader();
                    }
                };
                folderDialog.show();

                break;
            }

            default:
                break;
        }
    }

    /**
     * Sets up storage and starts the album loader. If external storage is not mounted, it shows a
     * message and returns without creating directories or starting the loader.
     */
    public final void loadFolder() {
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            MessageDialog dialog = new MessageDialog(this);
            dialog.messageResId = R.string.storage_unavailable;
            dialog.show();
            return;
        }

        SecretFiles files = SecretFiles.Holder.instance;
        // Creates the secret root directory (empty name) and the main folder inside it, then
        // records the main folder as an album, so it can appear in the list.
        files.createSecretDir("");
        files.createSecretDir("__main_folder__");

        MediaMover.getInstance().insertAlbum(App.instance, "__main_folder__", "000");

        try {
            SharedPreferences prefs = App.instance
                    .getSharedPreferences("SHARE_FILE", Context.MODE_PRIVATE);
            // The layout is applied before the loader starts, so an adapter exists when the first
            // result reaches CursorCallbacks.
            int type = prefs.getInt("_key_layout_type_", 1);
            setLayoutType(type);

            if (layoutToggle != null) {
                // The toggle stays unclickable until CursorCallbacks posts enableClickRunnable
                // after the load finishes or resets.
                layoutToggle.setClickable(false);
            }

            LoaderManager.getInstance(MainActivity.this)
                    .initLoader(3, null, new CursorCallbacks(this)).forceLoad();
        } catch (Exception e) {
            // Any failure while setting up the layout or loader is only printed, which leaves the
            // list empty.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean hasPermission = AndPermission.hasPermissions(this, permissions);
        // When permission is missing, loading is deferred: the grant callback and the deny
        // callback both receive this activity.
        if (hasPermission) {
            loadFolder();
        } else {
            AndPermission.with(this).runtime().permission(permissions).onGranted(new MainActivityRefreshCallback(this)).onDenied(new MainActivityListener(this)).start();
        }

        addAdBanner(contentContainer);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeKeyReceiver, filter);

        if (flipDetector == null) {
            flipDetector = new FlipHomeDetector();
        }

        // Starting the detector on every onCreate is matched by unregistering its listener in
        // onDestroy.
        flipDetector.start(App.instance);
    }

    @Override
    public void onDestroy() {
        if (recyclerView != null) {
            // Detaching the adapter releases the RecyclerView's hold on it before the activity is
            // destroyed.
            recyclerView.setAdapter(null);
        }

        unregisterReceiver(homeKeyReceiver);

        if (flipDetector != null) {
            flipDetector.sensorManager.unregisterListener(flipDetector.sensorListener);
        }

        super.onDestroy();
    }

    /**
     * Calls initLoader for id 3, which reuses an existing loader and attaches fresh callbacks,
     * then forceLoad makes it query again. Every dialog result in this class reloads the list this
     * way.
     */
    public final void restartLoader() {
        LoaderManager.getInstance(MainActivity.this)
                .initLoader(3, null, new CursorCallbacks(this)).forceLoad();
    }

    /**
     * Type 1 gives a two-column grid with AlbumGridAdapter. Any other value gives a vertical list
     * with AlbumListAdapter. Each call builds a new adapter from the current cursor and reattaches
     * the album click listener.
     */
    public final void setLayoutType(int type) {
        RecyclerView.LayoutManager layoutManager = null;
        if (type == 1) {
            layoutManager = new GridLayoutManager(MainActivity.this, 2);
            adapter = new AlbumGridAdapter(recyclerView, cursor);

            if (layoutToggle != null) {
                layoutToggle.setImageResource(R.mipmap.ic_grid);
            }
        } else {
            layoutManager = new LinearLayoutManager(MainActivity.this);
            adapter = new AlbumListAdapter(recyclerView, cursor);

            if (layoutToggle != null) {
                layoutToggle.setImageResource(R.mipmap.ic_list);
            }
        }

        adapter.listener = albumClickListener;

        recyclerView.setLayoutManager(layoutManager);
        // The old adapter is detached before the new one is attached, so the view fully rebuilds
        // with the new layout manager.
        recyclerView.setAdapter(null);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Only makes the layout toggle clickable again; onClick and CursorCallbacks post it with a 200
     * ms delay after removing any pending copy.
     */
    public Runnable enableClickRunnable = new Runnable() {
        @Override
        public void run() {
            if (layoutToggle != null) {
                layoutToggle.setClickable(true);
            }
        }
    };

    /**
     * Every album click opens the delete dialog for that album, and the list is reloaded after the
     * dialog reports a result.
     */
    public AlbumAdapter.AlbumClickListener albumClickListener = new AlbumAdapter.AlbumClickListener() {
        @Override

        public void onAlbumClick(Album album) {
            AlbumDeleteDialog dialog = new AlbumDeleteDialog(MainActivity.this);
            dialog.album = album;
            dialog.listener = new Listener() {
                @Override
                public void onResult(Object result) {
                    restartLoader();
                }
            };
            dialog.show();
        }
    };
}
