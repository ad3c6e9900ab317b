/*
 * Application subclass that publishes itself through the static instance field once created and
 * starts the ad library. It also keeps a list of activities that callers add and remove, so that
 * finishAll can close them together.
 */
package com.velmerex.picture.coffer;

import android.app.Activity;
import android.app.Application;

import app.ads.AdManager;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {

    public static App instance;

    // 添加到容器中统一管理
    public List<Activity> activities = new ArrayList<>();
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AdManager.init( this);
    }

    /**
     * 遍历所有Activity并finish
     */
    public void finishAll() {

        for (Activity a : activities) {

            a.finish();
        }

        // The list is cleared only after the loop, so it is not modified while it is being
        // iterated.
        activities.clear();
    }
}
