/*
 * Shows the string resource in messageResId with back and outside touches disabled and no button
 * wired, so closing it is left to the code that showed it.
 */
package app.secret.ui;

import android.content.Context;
import android.widget.TextView;

import com.velmerex.picture.coffer.R;

import app.dialog.CenterDialog;

public class MessageDialog extends CenterDialog {
    public int messageResId = -1;

    public MessageDialog(Context context) {
        super(context);
    }

    @Override
    public void setupViews() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView messageText = findViewById(R.id.message);
        messageText.setText(messageResId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_message;
    }
}
