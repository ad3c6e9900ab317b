/*
 * Full-screen pager over the media of one album, opened by start with request code 1023 and fed by
 * loader 4 through AlbumPreViewLoaderCallbacks. This class never assigns the public adapter field,
 * so getCurrentMedia depends on other code setting it first. The pager's current page selects a
 * cursor row, which becomes the item to export or to delete through AlbumPreViewDeleteCallback. An
 * export sets changed and reloads loader 4; back then reports RESULT_OK, which AlbumMediaActivity
 * uses to reload its grid.
 */
package com.velmerex.picture.coffer.activity;

import a.u.Utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.viewpager.widget.ViewPager;

import app.picker.adapter.CursorPagerAdapter;
import b.c.d.a.db.MediaMover;
import app.secret.ui.ConfirmDialog;
import app.secret.ui.ProgressDialog;
import app.picture.listener.AlbumPreViewDeleteCallback;
import app.picture.listener.AlbumPreViewLoaderCallbacks;
import b.c.d.a.bean.AlbumMediaItem;

import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.R;
import com.velmerex.picture.coffer.base.BaseActivity;
import com.velmerex.picture.coffer.bean.Album;

public class AlbumMediaPreViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The album goes under "data" and the start page under "position", the keys onCreate reads
     * into album and position.
     */
    public static void start(Activity activity, Album album, int position){
        // 创建Intent
        Intent intent = new Intent( activity, AlbumMediaPreViewActivity.class);
        // 设置专辑
        intent.putExtra("data", album);
        // 设置图片第一次显示的位置
        intent.putExtra("position", position);
        // 转到图片浏览界面
        activity.startActivityForResult(intent, 1023);
    }

    /**
     * These static accessors let outside code read the album and the item on the current page.
     */
    public static Album albumOf(AlbumMediaPreViewActivity activity) {
        return activity.album;
    }

    public static AlbumMediaItem currentMediaOf(AlbumMediaPreViewActivity activity) throws Exception {
        return activity.getCurrentMedia();
    }

    // 标志值
    public boolean changed = false;

    // 专辑
    public Album album = null;
    /**
     * Start page taken from the "position" extra, or 0 when the extra is missing.
     */
    public int position = 0;

    // ViewPager控件
    public ViewPager mViewPager = null;
    // 适配器
    public CursorPagerAdapter adapter = null;

    @Override
    public void onContentViewReady() {
        // 找到ViewPager控件
        mViewPager = findViewById( R.id.view_pager);
        // 添加事件监听
        findViewById( R.id.arrow).setOnClickListener( this);
        findViewById( R.id.trash).setOnClickListener( this);
        findViewById( R.id.export).setOnClickListener( this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pager;
    }

    @Override
    public void onBackPressed() {
        // saveCurrent sets changed before it tries the export, so any export attempt, even a
        // failed one, makes back report RESULT_OK.
        if(changed){
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // 点击了删除按钮
            case R.id.trash:{
                // 弹出确认对话框模块
                ConfirmDialog confirmDialog = new ConfirmDialog( this);
                // 设置提示信息
                confirmDialog.messageResId = R.string.confirm_delete;
                // 设置回调接口
                confirmDialog.listener  = new AlbumPreViewDeleteCallback( this);
                // 显示对话框
                confirmDialog.show();
                break;
            }
            // 点击了返回按钮
            case R.id.arrow: {
                onBackPressed();
                break;
            }
            // 点击了导出按钮
            case R.id.export:{
                try {
                    // Errors thrown before the dialog opens, such as an unset adapter or cursor,
                    // land here and are only logged. Errors from the export itself are handled
                    // inside saveCurrent.
                    saveCurrent();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 验证专辑
        try{
            // getIntent()可以得到专辑
            Intent intent = getIntent();
            album       = intent.getParcelableExtra("data");
            position    = intent.getIntExtra("position", 0);
            // A missing extra is turned into an exception so the same catch finishes the activity.
            if(album == null){
                throw new IllegalArgumentException("album can not be null");
            }
        }catch (Exception e){
            e.printStackTrace();
            finish();
        }
        LoaderManager.getInstance( this)
                .initLoader( 4, null, new AlbumPreViewLoaderCallbacks( this))
                .forceLoad();
    }

    @Override
    public void onDestroy() {
        if(adapter != null){
            // Clears the adapter's viewFactory reference before the activity is destroyed.
            adapter.viewFactory = null;
        }
        super.onDestroy();
    }

    /**
     * 获取当前媒体对象
     * @return 当前媒体对象
     * @throws Exception
     */
    public final AlbumMediaItem getCurrentMedia() throws Exception {
        // Pager page and cursor row match one to one, so page 3 reads row 3. An unset adapter or
        // cursor throws, and callers catch that.
        Cursor cursor = adapter.cursor;
        cursor.moveToPosition(mViewPager.getCurrentItem());
        return AlbumMediaItem.fromCursor(cursor);
    }

    /**
     * 保存当前显示的照片
     */
    public final void saveCurrent() throws Exception {
        // 获取当前媒体
        AlbumMediaItem media = getCurrentMedia();
        // 改变状态
        changed = true;
        // 显示进度对话框
        final ProgressDialog progressDialog = new ProgressDialog( this);
        progressDialog.show();
        try{
            // The counts are for a single item: 0 of 1 while it runs, then 1 exported and 0 failed
            // on success, or 0 and 1 on failure.
            progressDialog.setMessage(String.format(getString(R.string.exporting), 0, 1));
            Utils.exportPicture(media.encryptPath, media);
            // 从专辑中删除
            MediaMover.getInstance().deleteEncrypted(App.instance, album.albumId, media.fileId);
            progressDialog.setMessage(String.format(getString(R.string.export_result), 1, 0));
        }catch (Exception e){
            e.printStackTrace();
            progressDialog.setMessage(String.format(getString(R.string.export_result), 0, 1));
        }finally {
            progressDialog.showCloseButton();
            // Reloads loader 4 whether the export succeeded or failed, so the pager shows the
            // album as it stands after the attempt.
            LoaderManager.getInstance(this).getLoader(4).forceLoad();
        }
    }
}
