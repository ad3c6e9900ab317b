/*
 * Shows the pictures of one phone folder in a three-column grid fed by loader 1, with actions to
 * select, delete and import into an album. The folder comes as a parcelable Gallery under "data",
 * and start lets the caller choose the request code. Selected items go either to
 * GalleryMediaDeleteCallback after confirmation, or to AlbumMoveTask through AlbumPickerDialog.
 * Back first leaves selection mode; a later back finishes the screen and returns RESULT_OK if
 * changed was set, RESULT_CANCELED otherwise.
 */
package com.velmerex.picture.coffer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.picker.adapter.GalleryMediaAdapter;
import app.secret.ui.AlbumPickerDialog;
import app.secret.ui.ConfirmDialog;
import app.picture.listener.AlbumMoveTask;
import app.picture.listener.GalleryMediaBottomBarListener;
import app.picture.listener.GalleryMediaDeleteCallback;
import app.picture.listener.GalleryMediaLoaderCallbacks;
import app.picture.listener.GalleryMediaSpanSizeLookup;

import com.velmerex.picture.coffer.R;
import com.velmerex.picture.coffer.base.BaseActivity;
import com.velmerex.picture.coffer.bean.Gallery;

/**
 * 主界面行点击后进入。显示图片文件
 */
public class GalleryMediaActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 打开 GalleryMediaActivity 活动
     * @param activity Activity
     * @param gallery 相册(包含资源目录)
     *
     */
    public static void start(Activity activity, Gallery gallery, int requestCode) {
        // 创建转换意图对象
        Intent intent = new Intent( activity, GalleryMediaActivity.class);
        // 在Intent中设置参数
        intent.putExtra("data", gallery);
        // 跳转到GalleryMediaActivity
        activity.startActivityForResult(intent, requestCode);
    }

    // recyclerView
    public RecyclerView    recyclerView;
    // 顶部标题
    public TextView        titleView;
    // 底部栏
    public LinearLayout    bottomBar;

    // 记录相册
    public Gallery gallery = null;
    // 是否更变
    public Boolean changed = false;
    // 适配器
    public GalleryMediaAdapter adapter = null;


    @Override
    public void onContentViewReady() {
        recyclerView= findViewById(R.id.main_list);
        titleView   = findViewById(R.id.title);
        bottomBar   = findViewById(R.id.bottom_bar);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.import_file).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gallery_media;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从文件行管理器中导入了文件
        if(requestCode == 1011 && resultCode == Activity.RESULT_OK){
            // Marks loader 1's content as changed so the grid reloads, and changed makes the later
            // back report RESULT_OK.
            changed = true;
            // 重新加载
            LoaderManager.getInstance( this).getLoader(1).onContentChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // In selection mode, back only turns selection off and hides the bottom bar. It then
        // returns early, so the activity stays open.
        if(adapter != null && adapter.selectionMode){
            adapter.setSelectionMode(false);
            // 隐藏底部栏
            if(bottomBar != null){
                bottomBar.setVisibility(View.GONE);
            }
            return;
        } else if(changed){
            // Every path that finishes the screen sets RESULT_OK or RESULT_CANCELED explicitly
            // before the default back handling closes it.
            setResult(Activity.RESULT_OK);
        }else
            setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The button is made unclickable before the dialog opens and is passed to
            // GalleryMediaDeleteCallback together with this activity.
            case R.id.delete:
                // 按钮取消触发事件
                v.setClickable(false);
                // 弹出确认对话框
                ConfirmDialog confirmDialog = new ConfirmDialog( this);
                // 设置提示信息
                confirmDialog.messageResId = R.string.confirm_delete;
                // 设置回调事件
                confirmDialog.listener  = new GalleryMediaDeleteCallback( this, v);
                // 显示对话框
                confirmDialog.show();
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.import_file:
                // The picker dialog calls AlbumMoveTask, which is built with this activity, as its
                // listener.
                AlbumPickerDialog actionDialog = new AlbumPickerDialog( this);
                actionDialog.listener = new AlbumMoveTask( this);
                actionDialog.show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 验证相册
        try{
            // A missing extra throws so the catch finishes the screen. Otherwise the folder's
            // bucketDisplayName becomes the title.
            gallery = getIntent().getParcelableExtra("data");
            if(gallery == null){
                throw new IllegalArgumentException("Gallery can not be null");
            }
            titleView.setText(gallery.bucketDisplayName);
        }catch (Exception e){
            finish();
        }

        // 三列布局
        GridLayoutManager layoutManager = new GridLayoutManager( this, 3);
        // 设置布局管理器
        layoutManager.setSpanSizeLookup( new GalleryMediaSpanSizeLookup(this));
        // GalleryMediaSpanSizeLookup receives this activity and decides how many of the 3 columns
        // each position spans.
        recyclerView.setLayoutManager(layoutManager);

        // 设置适配器
        adapter = new GalleryMediaAdapter(recyclerView, null);
        adapter.listener = new GalleryMediaBottomBarListener( this);
        recyclerView.setAdapter(adapter);

        // 初始化并加载
        LoaderManager.getInstance( this)
            .initLoader( 1, null, new GalleryMediaLoaderCallbacks(this))
            .forceLoad();

        // 显示广告
        addAdBanner(findViewById(R.id.container));
    }

    @Override
    public void onDestroy() {
        if(recyclerView != null){
            recyclerView.setAdapter(null);
        }
        try {
            // A loader that was never created gives null here, and the NullPointerException is
            // only logged.
            LoaderManager.getInstance( this).getLoader(1).stopLoading();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

}
