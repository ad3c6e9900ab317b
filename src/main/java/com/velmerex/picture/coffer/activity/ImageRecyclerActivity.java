/*
 * Trash screen that shows recently deleted media in a three-column grid fed by loader 5, and lets
 * the user permanently delete or restore the selected items. Each time the screen is created, it
 * first removes trash rows whose inTime is at most one week before now. Both actions copy the
 * adapter's selection, work through each item, clear the selection and force loader 5 to reload.
 * The restore button calls deleteSelected, which restores the items, and the delete button calls
 * clearAll, which deletes them.
 */
package com.velmerex.picture.coffer.activity;

import a.u.Utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.picker.adapter.RecentAdapter;
import app.picture.listener.ImageRecyclerLoaderCallbacks;
import app.media.model.MediaItem;

import com.velmerex.picture.coffer.R;
import com.velmerex.picture.coffer.base.BaseActivity;
import com.velmerex.picture.coffer.data.AlbumContentProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 垃圾桶
 */
public class ImageRecyclerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 启动垃圾桶活动
     *
     * @param activity 开启者
     */
    public static void start(Activity activity) {
        // 创建一个Intent对象并指定要启动的活动
        Intent intent = new Intent( activity, ImageRecyclerActivity.class);
        // 启动活动
        activity.startActivity(intent);
    }

    // RecyclerView控件显示列表
    public RecyclerView recyclerView;
    public RecentAdapter adapter = null;

    @Override
    public void onContentViewReady() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.restore).setOnClickListener(this);
        recyclerView = findViewById(R.id.main_list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recycler;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.delete:
                try {
                    clearAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.restore:
                try {
                    deleteSelected();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化适配器
        adapter = new RecentAdapter(recyclerView, null);
        // 3列
        GridLayoutManager gridLayoutManager = new GridLayoutManager( this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        // 清空一周以前的最近删除的文件
        long threshold = System.currentTimeMillis() - DateUtils.WEEK_IN_MILLIS;
        // Removes rows with inTime <= now minus WEEK_IN_MILLIS. At now = 1,000,000,000 ms the
        // threshold is 395,200,000, and a row stamped exactly at that value is also deleted
        // because the test is inclusive. This runs before the loader starts, so the first load
        // already leaves out those rows.
        getContentResolver().delete(
                AlbumContentProvider.RECYCLER_URI,
                "inTime <= ?",
                new String[]{Long.toString(threshold)});

        // 加载器初始化工作
        LoaderManager.getInstance(this)
                .initLoader(5, null, new ImageRecyclerLoaderCallbacks(this))
                .forceLoad();
    }

    /**
     * 清空选中图片
     */
    public final void clearAll() throws Exception{
        if(adapter == null)
            return;
        // An empty selection returns early, with no deletion and no reload.
        if(adapter.selectedItems.size() <= 0)
            return;
        // 删除文件
        List<MediaItem> items = new ArrayList<>(adapter.selectedItems);
        // Works on a copy of the selection. If deleteFromTrash throws, the loop stops, the
        // selection is not cleared and there is no reload; the exception is logged in onClick.
        for(MediaItem item: items){
            Utils.deleteFromTrash(item.path);
        }
        // 清空选中状态
        adapter.selectedItems.clear();
        adapter.notifyDataSetChanged();
        LoaderManager.getInstance( this).getLoader(5).forceLoad();
    }

    /**
     * 处理选中图片
     */
    public final void deleteSelected() throws Exception {
        if(adapter == null)
            return;
        // 没有选中图片
        if(adapter.selectedItems.size() <= 0)
            return;
        // 逐个处理选中图片
        List<MediaItem> items = new ArrayList<>(adapter.selectedItems);
        for(MediaItem item: items){
            // Each restore has its own try, so a failing item is logged and the rest still run.
            // The whole selection is cleared afterwards in either case.
            try {
                Utils.restore(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 重新加载
        adapter.selectedItems.clear();
        adapter.notifyDataSetChanged();
        // Reloads loader 5 so the grid shows the trash as it is after the restores.
        LoaderManager.getInstance( this).getLoader(5).forceLoad();
    }
}
