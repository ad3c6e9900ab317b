/*
 * Asks a yes/no question given by messageResId and reports the answer to the listener as a
 * Boolean: true from the confirm button, false from the cancel button or from cancel().
 */
package app.secret.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velmerex.picture.coffer.R;

import app.dialog.CenterDialog;
import app.dialog.Listener;

public class ConfirmDialog extends CenterDialog<Boolean> {
    /**
     * Must be set to a string resource before setupViews passes it to setText. The -1 default is
     * not a resource id, and setText throws Resources.NotFoundException for it.
     */
    public int messageResId = -1;

    public ConfirmDialog(Context context) {
        super(context);
    }

    /**
     * Both accessors return the same listener; the button handlers use them only for a null check.
     */
    public static Listener getCancelCallback(ConfirmDialog dialog) {
        return dialog.listener;
    }

    public static Listener getConfirmCallback(ConfirmDialog dialog) {
        return dialog.listener;
    }

    /**
     * Back and a touch outside cancel the dialog, which reports false. The buttons report their
     * own answer and only dismiss, so the listener receives one result.
     */
    @Override
    public void cancel() {
        if (listener != null) {
            listener.onResult(false);
        }
        super.cancel();
    }

    @Override
    public void setupViews() {
        TextView messageText = findViewById(R.id.message);
        messageText.setText(messageResId);

        findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfirmDialog.getCancelCallback(ConfirmDialog.this) != null) {
                    listener.onResult(false);
                }
                dismiss();
            }
        });

        findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfirmDialog.getConfirmCallback(ConfirmDialog.this) != null) {
                    listener.onResult(true);
                }
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm;
    }
}
