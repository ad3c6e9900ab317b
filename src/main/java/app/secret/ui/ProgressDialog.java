/*
 * Non-cancelable progress dialog that shows a native ad in its container. Once showCloseButton is
 * called, it also shows a close button that dismisses it.
 */
package app.secret.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.R;

import app.ads.AdManager;
import app.dialog.CenterDialog;

public class ProgressDialog extends CenterDialog<Boolean> {
    public TextView titleText;
    public TextView closeButton;

    public ProgressDialog(Context context) {
        super(context);
    }

    /**
     * A call made before setupViews has found titleText is ignored; showCloseButton does the same
     * for its button.
     */
    public void setMessage(String message) {
        if (titleText != null) {
            titleText.setText(message);
        }
    }

    @Override
    public void setupViews() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // The title text lives in the view with id error_text.
        titleText = findViewById(R.id.error_text);
        closeButton = findViewById(R.id.close_button);
        FrameLayout adContainer = findViewById(R.id.container);
        // The ad is loaded with the application instance, not the dialog's context.
        AdManager.showNativeAd(App.instance, adContainer);
    }

    public void showCloseButton() {
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_progress;
    }
}
