/*
 * Pages through media of one bucket. The screen is opened by start with a file id and bucket id
 * and a request code of 1011. onCreate reads those extras and starts loader 1 with
 * PreViewLoaderCallbacks. Delete, info and edit each fetch the current item by moving
 * cursorAdapter's cursor to the pager's current page. A successful delete sets deleted, which
 * onBackPressed turns into RESULT_OK for the caller.
 */
package com.velmerex.picture.coffer.activity;

import a.u.Utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.dialog.Listener;
import app.picker.adapter.CursorPagerAdapter;
import b.c.d.a.bean.GalleryMediaItem;
import app.secret.ui.ConfirmDialog;
import app.secret.ui.AlbumPickerDialog;
import app.picture.listener.PreViewDeleteTask;
import app.picture.listener.PreViewLoaderCallbacks;
import app.media.loader.MediaQueryHelper;

import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.R;
import com.velmerex.picture.coffer.base.BaseActivity;

public class PreViewActivity extends BaseActivity
        implements View.OnClickListener {

    public ViewPager viewPager = null;

    /**
     * -1 when the intent carries no "fileId" extra.
     */
    public long fileId = -1L;

    /**
     * An empty value makes onCreate call finish.
     */
    public String bucketId = null;

    public int position = 0;

    public CursorPagerAdapter cursorAdapter = null;

    /**
     * Set after a delete completes, or through setDeleted; it decides whether going back reports
     * RESULT_OK or RESULT_CANCELED.
     */
    public boolean deleted = false;

    public static GalleryMediaItem currentItemOf(PreViewActivity activity) throws Exception {
        return activity.loadCurrentItem();
    }

    /**
     * Returns the value it stored, so callers can use the assignment as an expression.
     */
    public static boolean setDeleted(PreViewActivity activity, boolean deleted) {
        activity.deleted = deleted;
        return deleted;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Intent intent = getIntent();
            fileId = intent.getLongExtra("fileId", -1);
            bucketId = intent.getStringExtra("bucketId");

            // finish only schedules closing, so execution continues and loader 1 is still started
            // below.
            if (Utils.isEmpty(bucketId)) finish();
        } catch (Exception e) {
            finish();
            e.printStackTrace();
        }

        androidx.loader.app.LoaderManager.getInstance(this).initLoader(1,
                null, new PreViewLoaderCallbacks(this)).forceLoad();
    }

    @Override
    public void onDestroy() {
        if (cursorAdapter != null) {
            // Clearing viewFactory leaves the adapter with no view factory once the activity is
            // gone.
            cursorAdapter.viewFactory = null;
        }

        try {
            // If loader 1 does not exist, getLoader returns null and the resulting exception is
            // caught and printed.
            androidx.loader.app.LoaderManager.getInstance(this).getLoader(1).stopLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pre_view;
    }

    @Override
    public void onContentViewReady() {
        viewPager = findViewById(R.id.pre_view_pager);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.pre_view_delete).setOnClickListener(this);
        findViewById(R.id.pre_view_info).setOnClickListener(this);
        findViewById(R.id.pre_view_edit).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // For example, one delete followed by back gives RESULT_OK. Leaving without deleting gives
        // RESULT_CANCELED.
        if (deleted) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: {
                onBackPressed();

                break;
            }

            case R.id.pre_view_delete: {
                // The button stays unclickable while the dialog is open. Every branch of the
                // listener makes it clickable again, the confirmed branch through finally even
                // when the delete throws.
                v.setClickable(false);
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.messageResId = R.string.delete_confirm;
                dialog.listener = new Listener() {
                    @Override
                    public void onResult(Object result) {
                        boolean confirm = (Boolean) result;
                        if (confirm) {
                            try {
                                GalleryMediaItem deleteItem = loadCurrentItem();
                                // Only when "_key_recycler_" is on (default true) is
                                // Utils.trashPicture given the item's uri, name and MIME type, and
                                // that happens before the media store row is removed.
                                if (Utils.getBoolean(App.instance, "_key_recycler_", true)) {
                                    Utils.trashPicture(deleteItem.uri, deleteItem.displayName, deleteItem.mimeType);
                                }

                                // The row is removed by its id as a string. deleted is set only if
                                // the item lookup, the optional trash step and this call all
                                // complete without throwing.
                                MediaQueryHelper.deleteById(App.instance.getContentResolver(),
                                        Long.toString(deleteItem.fileId));
                                deleted = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                v.setClickable(true);
                            }
                        } else {
                            v.setClickable(true);
                        }
                    }
                };
                dialog.show();

                break;
            }

            case R.id.pre_view_info: {
                // The button is made clickable again in finally, so a failed lookup does not leave
                // it disabled.
                v.setClickable(false);
                try {
                    final GalleryMediaItem file = loadCurrentItem();
                    Utils.showDetails(this, file.uri);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    v.setClickable(true);
                }

                break;
            }

            case R.id.pre_view_edit: {
                try {
                    // The dialog's listener is a PreViewDeleteTask bound to the item shown when
                    // the button was pressed, not to whatever page is current when the dialog
                    // returns.
                    final GalleryMediaItem item = loadCurrentItem();
                    AlbumPickerDialog dialog = new AlbumPickerDialog(this);
                    dialog.listener = new PreViewDeleteTask(this, item);
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * Moves the shared adapter cursor to the pager's current page and builds the item from that
     * row. Every caller catches the exception, so a failure (for example, before the adapter is
     * set) is only printed.
     */
    public final GalleryMediaItem loadCurrentItem() throws Exception {
        cursorAdapter.cursor.moveToPosition(viewPager.getCurrentItem());

        return GalleryMediaItem.fromCursorWithUri(cursorAdapter.cursor);
    }

    public static void start(Activity activity, long fileId, String bucketId) {
        Intent intent = new Intent(activity, PreViewActivity.class);
        intent.putExtra("fileId", fileId);
        intent.putExtra("bucketId", bucketId);

        // Opened for result with request code 1011; the caller gets RESULT_OK only after a delete.
        activity.startActivityForResult(intent, 1011);
    }
}
