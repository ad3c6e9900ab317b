/*
 * Shows the media of one album in a three-column grid fed by loader 2, and lets the user delete or
 * export the selected items. The album arrives as a parcelable extra under "data", and start opens
 * the screen with request code 1021. onCreate reads titleView and recyclerView right after
 * super.onCreate, so onContentViewReady must have set them by then. An export, or a preview that
 * returns RESULT_OK under 1023, sets changed, and back then reports RESULT_OK to the caller.
 */
package com.velmerex.picture.coffer.activity;

import a.u.Utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.picker.adapter.AlbumMediaAdapter;
import b.c.d.a.db.MediaMover;
import app.secret.ui.ConfirmDialog;
import app.secret.ui.ProgressDialog;
import app.picture.listener.AlbumBottomBarListener;
import app.picture.listener.AlbumLoaderCallbacks;
import app.picture.listener.AlbumMediaDeleteCallback;
import app.picture.listener.AlbumSpanSizeLookup;
import b.c.d.a.bean.AlbumMediaItem;

import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.R;
import com.velmerex.picture.coffer.base.BaseActivity;
import com.velmerex.picture.coffer.bean.Album;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑的内容
 */
public class AlbumMediaActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Puts the album under the "data" key that onCreate reads. It starts the screen for a result
     * under 1021 so the caller can tell from RESULT_OK that the album changed.
     */
    public static void start(Activity activity, Album album) {
        Intent intent = new Intent(activity, AlbumMediaActivity.class);
        intent.putExtra("data", album);
        activity.startActivityForResult(intent, 1021);
    }

    /**
     * Set by an export or by a changed preview, and read only in onBackPressed to decide whether
     * to return RESULT_OK.
     */
    public boolean changed = false;
    public Album album = null;

    // 适配器
    public AlbumMediaAdapter adapter = null;

    // 标题
    public TextView titleView;
    // 主内容
    public RecyclerView recyclerView;
    // 底部栏
    public LinearLayout bottomBar;

    @Override
    public void onContentViewReady() {
        titleView   = findViewById(R.id.title);
        recyclerView= findViewById(R.id.main_list);
        bottomBar   = findViewById(R.id.bottom_bar);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.export).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_album_media;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 预览时发生数据更改
        if(requestCode == 1023 && resultCode == Activity.RESULT_OK){
            // onContentChanged marks loader 2's data as stale so the grid reloads after the
            // preview changed the album. The 1023 matches the request code used by
            // AlbumMediaPreViewActivity.start.
            LoaderManager.getInstance( this).getLoader(2).onContentChanged();
            changed = true;
        }
    }

    @Override
    public void onBackPressed() {
        // A result is set only when something changed; otherwise the caller sees the default
        // RESULT_CANCELED.
        if(changed){
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 验证并设置标题
        try{
            album = getIntent().getParcelableExtra("data");
            // A null album throws here and lands in the catch. The title "__main_folder__" is
            // shown as the R.string.all label, and any other title is shown as it is.
            if(album.title.equals("__main_folder__")){
                titleView.setText(R.string.all);
            }else{
                titleView.setText(album.title);
            }
        } catch (Exception e) {
            Log.e("----", "album can not be null");
            finish();
        }

        // 初始化适配器
        adapter = new AlbumMediaAdapter(recyclerView, null);

        // 3列显示
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // 设置布局管理器
        gridLayoutManager.setSpanSizeLookup(new AlbumSpanSizeLookup(this));
        recyclerView.setLayoutManager(gridLayoutManager);
        // 设置事件监听器
        adapter.listener = new AlbumBottomBarListener(this);
        // 设置适配器
        recyclerView.setAdapter(adapter);

        // 初始化加载器
        LoaderManager.getInstance(this)
            .initLoader( 2, null, new AlbumLoaderCallbacks(this))
            .forceLoad();

        // 显示广告
        addAdBanner(findViewById(R.id.container));
    }

    @Override
    public void onDestroy() {
        try {
            // Stops loader 2 so it does not keep working for a destroyed activity. If the loader
            // was never created, getLoader returns null and the resulting exception is only
            // logged.
            LoaderManager.getInstance( this)
                .getLoader(2)
                .stopLoading();
        }catch (Exception e){
            e.printStackTrace();
        }
        if(recyclerView != null){
            // Detaching the adapter drops the RecyclerView's reference to it before the activity
            // is destroyed.
            recyclerView.setAdapter(null);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // 返回按钮
            case R.id.back:
                onBackPressed(); break;
            // 删除按钮，会弹出对话框
            case R.id.delete:
                // Nothing is removed here; deleting is handed to AlbumMediaDeleteCallback, which
                // the dialog calls as its listener.
                ConfirmDialog dialog = new ConfirmDialog( this);
                dialog.messageResId = R.string.confirm_delete;
                dialog.listener     = new AlbumMediaDeleteCallback( this);
                dialog.show();
                break;
            // 导出按钮
            case R.id.export:
                changed = true; // 图片会删除专辑中的数据
                // 显示正在导出的对话框
                final ProgressDialog progressDialog = new ProgressDialog( this);
                progressDialog.show();
                // 统计导出的文件个数
                // 导出的文件个数
                int exported = 0;
                // 未导出的文件个数
                int failed = 0;
                // 传递文件的集合
                final List<AlbumMediaItem> items = new ArrayList<>(adapter.getSelectedItems());

                // items is a copy of the selection, so turning off selection mode inside the loop
                // does not change what is iterated. The first message shows 0 done out of
                // items.size().
                progressDialog.setMessage(String.format(getString(R.string.tip_exporting_desc), exported, items.size()));
                // The store move runs only if the first call returned without throwing. A failed
                // item stays in the album and counts in failed. For example, with 5 selected and 1
                // throwing, the final message gets exported=4 and failed=1.
                for(AlbumMediaItem media: items){
                    try {
                        // 将图片移入手机
                        Utils.exportPicture(media.encryptPath, media);
                        // 从专辑中删除
                        MediaMover.getInstance().deleteEncrypted(App.instance, album.albumId, media.fileId);
                        // 成功导出
                        ++exported;
                    }catch (Exception ex){
                        ex.printStackTrace();
                        // 未导出(出现异常)
                        ++failed;
                    }finally {
                        // Runs after both success and failure. exported + failed is the number
                        // handled so far, so with 5 items the progress reads 1 of 5, then 2 of 5,
                        // up to 5 of 5.
                        progressDialog.setMessage(String.format(getString(R.string.tip_exporting_desc), exported + failed, items.size()));
                        if (adapter != null) {
                            // Leaving selection mode and forcing loader 2 happen after each item,
                            // not once at the end.
                            adapter.setSelectionMode(false);
                        }
                        LoaderManager.getInstance(this).getLoader(2).forceLoad();
                    }
                }
                // exported + failed always equals items.size(), because every item increments
                // exactly one of them.
                progressDialog.setMessage(String.format(getString(R.string.tip_export_desc), exported, failed));
                // The loop runs inline on this thread, so the close button appears only after
                // every item has been handled.
                progressDialog.showCloseButton();
                break;
        }
    }

}
