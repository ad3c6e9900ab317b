/*
 * Shows and edits the app's settings. onCreate reads three stored booleans into the switches'
 * selected state. Each switch click reads the stored value, inverts it, writes it back and updates
 * the switch. Other rows open a password-verify dialog or the store page for this package.
 */
package com.velmerex.picture.coffer.activity;

import a.u.Utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.IntentUtils;
import app.secret.ui.PasswordVerifyDialog;

import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.R;
import com.velmerex.picture.coffer.base.BaseActivity;

/**
 * Settings screen. Each switch's selected state mirrors a boolean stored through Utils.
 */
public class SettingActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * Mirrors "_key_recycler_", which PreViewActivity reads on delete to decide whether the item
     * goes to the trash first.
     */
    public TextView recyclerSwitch;

    /**
     * Mirrors "_key_auto_delete_src_", which defaults to true.
     */
    public TextView autoDeleteSwitch;

    /**
     * Mirrors "_key_flip_", which defaults to false.
     */
    public TextView flipSwitch;

    public FrameLayout adContainer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onContentViewReady() {
        autoDeleteSwitch = findViewById(R.id.setting_auto_delete_switch);
        adContainer = findViewById(R.id.container);
        flipSwitch = findViewById(R.id.setting_flip_switch);
        recyclerSwitch = findViewById(R.id.setting_recycler_switch);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.setting_change_passwd).setOnClickListener(this);
        findViewById(R.id.setting_auto_delete).setOnClickListener(this);
        findViewById(R.id.setting_flip).setOnClickListener(this);

        findViewById(R.id.setting_rate).setOnClickListener(this);
        findViewById(R.id.setting_recycler).setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The native ad is shown in the container found in onContentViewReady.
        AdManager.showNativeAd(App.instance, adContainer);

        // These defaults must match the ones in onClick, or the first tap would invert a value
        // other than the one shown. For example, with no stored values the auto-delete and
        // recycler switches show selected and the flip switch does not.
        boolean autoDelete = Utils.getBoolean(App.instance, "_key_auto_delete_src_", true);
        autoDeleteSwitch.setSelected(autoDelete);

        boolean enable = Utils.getBoolean(App.instance, "_key_flip_", false);
        flipSwitch.setSelected(enable);

        boolean recycler = Utils.getBoolean(App.instance, "_key_recycler_", true);
        recyclerSwitch.setSelected(recycler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: {
                onBackPressed();

                break;
            }

            case R.id.setting_change_passwd: {
                PasswordVerifyDialog passwordVerifyDialog = new PasswordVerifyDialog(this);
                passwordVerifyDialog.show();

                break;
            }

            case R.id.setting_auto_delete: {
                // Worked case: with no stored value, the default true is read, inverted to false,
                // stored, and the switch is unselected. The next tap stores true again.
                boolean autoDelete = Utils.getBoolean(App.instance, "_key_auto_delete_src_", true);
                autoDelete = !autoDelete;

                Utils.put(App.instance, "_key_auto_delete_src_", autoDelete);
                autoDeleteSwitch.setSelected(autoDelete);

                break;
            }

            case R.id.setting_flip: {
                // The same read-invert-store sequence as auto delete, with default false, so the
                // first tap on a fresh install turns flip on.
                boolean enable = Utils.getBoolean(App.instance, "_key_flip_", false);
                enable = !enable;

                Utils.put(App.instance, "_key_flip_", enable);
                flipSwitch.setSelected(enable);

                break;
            }

            case R.id.setting_recycler: {
                // Turning this off makes PreViewActivity delete the media row without calling
                // Utils.trashPicture.
                boolean enable = Utils.getBoolean(App.instance, "_key_recycler_", true);
                enable = !enable;

                Utils.put(App.instance, "_key_recycler_", enable);
                recyclerSwitch.setSelected(enable);

                break;
            }

            case R.id.setting_rate: {
                // The package name passed here identifies the app's own page in the store.
                IntentUtils.openStore(this, "com.velmerex.picture.coffer");
                break;
            }

            default:
                break;
        }
    }

    /**
     * Started without a request code, so closing settings sends nothing back to the caller.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }
}
