/*
 * Banner that promotes another app. Each time it is attached, it hides itself if the package
 * "com.velmerex.sleep.noise" is installed and shows itself otherwise. Tapping the banner opens
 * that package's store page through IntentUtils.openStore, and the close view hides the banner.
 */
package com.velmerex.picture.coffer.util.cross;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.IntentUtils;

import com.velmerex.picture.coffer.R;

public class CrossView extends LinearLayout {
    public CrossView(Context context) {
        super(context);
    }

    public CrossView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrossView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
        // getPackageInfo throws when the package is absent, and the catch leaves installed false,
        // so the banner shows in that case.
        boolean installed = false;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo("com.velmerex.sleep.noise", 0);
            if (packageInfo != null)
                installed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (installed)
            setVisibility(GONE);
        else
            setVisibility(VISIBLE);
    }

    public TextView titleView;
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The title text set here in code replaces any text the layout gives R.id.title.
        titleView = findViewById(R.id.title);
        titleView.setText("Find out why White Noise Lite makes people sleep better. A variety of environmental sounds help you relax during the day and sleep well");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.openStore(view.getContext(),"com.velmerex.sleep.noise");
            }
        });
        View closeView = findViewById(R.id.close);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only sets the view to GONE, so the next attach runs the install check again
                // and can show the banner once more.
                setVisibility(GONE);
            }
        });
    }
}
