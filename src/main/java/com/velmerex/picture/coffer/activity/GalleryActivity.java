/*
 * Lists the phone's picture folders in a vertical list fed by loader 0, and GalleryCallback
 * handles clicks on the rows. A RESULT_OK under request code 1011 marks the screen as changed and
 * reloads the list. Back then returns RESULT_OK to the caller that opened the screen through
 * start.
 */
package com.velmerex.picture.coffer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.picker.adapter.GalleryAdapter;
import app.picture.listener.GalleryCallback;
import app.picture.listener.GalleryLoaderCallbacks;

import com.velmerex.picture.coffer.R;
import com.velmerex.picture.coffer.base.BaseActivity;

/**
 * 主界面，显示媒体图片
 */
public class GalleryActivity extends BaseActivity {

    /**
     * Opens the phone gallery for import. The caller gets RESULT_OK under request code 1020
     * when something was imported.
     *
     * @param activity the caller
     */
    public static void start(Activity activity) {
        Intent intent = new Intent( activity, GalleryActivity.class);
        activity.startActivityForResult(intent, 1020);
    }

    // RecyclerView
    public RecyclerView recyclerView;
    // 适配器
    public GalleryAdapter adapter = null;

    // 标志图片是否导入图片
    public boolean changed = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onContentViewReady() {
        recyclerView = findViewById(R.id.main_list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局管理器，纵向列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // recyclerView must already be set by onContentViewReady when super.onCreate returns;
        // otherwise this line throws.
        recyclerView.setLayoutManager(linearLayoutManager);
        // 创建适配器
        adapter = new GalleryAdapter(recyclerView);
        // 设置回调接口，实现点击工作
        adapter.listener = new GalleryCallback(this);
        // 适配器设置给RecyclerView
        recyclerView.setAdapter(adapter);

        // 加载器管理器对象，提供数据
        LoaderManager.getInstance( this).initLoader(0, null, new GalleryLoaderCallbacks(this)).forceLoad();

        // 显示广告
        addAdBanner(findViewById(R.id.container));
    }

    @Override
    public void onDestroy() {
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        try {
            // getLoader returns null if loader 0 was never created. The resulting
            // NullPointerException is caught so that destruction continues.
            LoaderManager.getInstance( this).getLoader(0).stopLoading();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从文件行管理器中导入了文件
        if(requestCode == 1011 && resultCode == Activity.RESULT_OK){
           // Only results under 1011 count; other request codes leave changed and the list as they
           // are.
           changed = true;
           // 重新加载
            LoaderManager.getInstance( this).getLoader(0).onContentChanged();
        }
    }

    @Override
    public void onBackPressed() {
        if(changed){
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * Has the signature of a layout onClick handler and behaves like the back key.
     */
    public void onArrow(View v){
        onBackPressed();
    }
}
