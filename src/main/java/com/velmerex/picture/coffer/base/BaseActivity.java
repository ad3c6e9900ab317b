/*
 * Base for every screen. It pairs the layout setup with App's list of open activities, adding the
 * activity at the end of onCreate and removing it at the start of onDestroy.
 */
package com.velmerex.picture.coffer.base;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;

import app.ads.AdManager;

import com.velmerex.picture.coffer.App;

/**
 * Every screen of the app. onCreate sets getLayoutId() as the content, then calls
 * onContentViewReady, so subclasses can bind their views right after super.onCreate. The activity
 * is tracked by App from onCreate until onDestroy.
 */
public abstract class BaseActivity extends ComponentActivity {

    public abstract int getLayoutId();

    /**
     * Runs once the content view is set, before the subclass's onCreate body.
     */
    public abstract void onContentViewReady();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        onContentViewReady();
        // Registration comes last, so an exception thrown in onContentViewReady leaves the
        // activity out of App's list.
        App.instance.addActivity(this);
    }

    @Override
    public void onDestroy() {
        // The activity is removed before super.onDestroy, so App never holds an activity whose
        // destruction has finished.
        App.instance.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Hands the container to the ad service, which fills it with a native ad.
     */
    public void addAdBanner(ViewGroup container) {
        AdManager.showNativeAd(this, container);
    }
}
