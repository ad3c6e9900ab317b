/*
 * Shows a four-digit keypad that makes the user choose a vault code and then type it again. The
 * first full entry is held, and the second is compared with it. A match stores the code under
 * "_key_secret_code_" and closes the dialog. A mismatch shows an error and starts over from the
 * first entry. Dots mirror how many digits have been typed.
 */
package app.secret.ui;

import a.u.Utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.BottomDialog;

import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.R;

public class PasswordSetupDialog extends BottomDialog<Boolean> implements View.OnClickListener {
	/**
	 * Filled from dotIds in setupViews; updateDots reads them, so no key press may be handled
	 * before that runs.
	 */
	public ImageView[] dotViews = new ImageView[4];
	public int[] dotIds = {R.id.dot0, R.id.dot1, R.id.dot2, R.id.dot3,};
	/**
	 * First entry, held until it is confirmed; set back to null when the confirmation does not
	 * match.
	 */
	public String newCode = null;
	public boolean expectingNewCode = true;
	/**
	 * Holds at most four digits, because appendDigit acts on the fourth digit. It is emptied after
	 * each full entry except the confirming one, which dismisses the dialog.
	 */
	public StringBuffer input = new StringBuffer();
	public TextView tipView;
	
	public PasswordSetupDialog(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_verify_pwd;
	}

	@Override
	public void setupViews() {
		// Back and outside touches are blocked, so the dialog only closes once a code has been
		// confirmed.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		for (int i = 0; i < dotIds.length; i++) {
			dotViews[i] = findViewById(dotIds[i]);
		}

		findViewById(R.id.digit0).setOnClickListener(this);
		findViewById(R.id.digit1).setOnClickListener(this);
		findViewById(R.id.digit2).setOnClickListener(this);
		findViewById(R.id.digit3).setOnClickListener(this);
		findViewById(R.id.digit4).setOnClickListener(this);
		findViewById(R.id.digit5).setOnClickListener(this);
		findViewById(R.id.digit6).setOnClickListener(this);
		findViewById(R.id.digit7).setOnClickListener(this);
		findViewById(R.id.digit8).setOnClickListener(this);
		findViewById(R.id.digit9).setOnClickListener(this);
		findViewById(R.id.digitDel).setOnClickListener(this);


		tipView = findViewById(R.id.title);
		tipView.setText(R.string.secret_pwd_tip5);
		expectingNewCode = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.digit0:
				appendDigit("0");
				break;
			case R.id.digit1:
				appendDigit("1");
				break;
			case R.id.digit2:
				appendDigit("2");
				break;
			case R.id.digit3:
				appendDigit("3");
				break;
			case R.id.digit4:
				appendDigit("4");
				break;
			case R.id.digit5:
				appendDigit("5");
				break;
			case R.id.digit6:
				appendDigit("6");
				break;
			case R.id.digit7:
				appendDigit("7");
				break;
			case R.id.digit8:
				appendDigit("8");
				break;
			case R.id.digit9:
				appendDigit("9");
				break;
			case R.id.digitDel:
				// Delete on an empty entry is ignored, which avoids deleteCharAt(-1) throwing.
				if(input.toString().length() == 0)
					break;

				input.deleteCharAt(input.toString().length() - 1);
				updateDots(input.length());
				break;
		}
	}

	/**
	 * Typing 1,2,3,4 stores "1234" as newCode and asks for it again. Typing 1,2,3,5 next does not
	 * match, so it shows the mismatch tip and returns to the first step.
	 */
	public final void appendDigit(String str){
		input.append(str);
		String code = input.toString();
		updateDots(code.length());
		// One to three digits only update the dots.
		if(code.length() != 4)
			return;

		if(expectingNewCode){
			newCode = code;
			expectingNewCode = false;
			input.delete(0, 4);
			tipView.setText(R.string.secret_pwd_tip3);
			updateDots(0);
		}
		else{
			if(newCode.equals(code)){
				Utils.put(App.instance, "_key_secret_code_", newCode);
				dismiss();
			}
			else{
				tipView.setText(R.string.secret_pwd_tip4);
				newCode = null;
				expectingNewCode = true;
				input.delete(0, 4);
				updateDots(0);
			}
		}
	}

	/**
	 * Lights the first nr dots: nr = 2 selects dots 0 and 1 and clears dots 2 and 3.
	 */
	public final void updateDots(int nr) {
		for (int i = 0; i < 4; i++) {
			dotViews[i].setSelected(nr > i);
		}
	}
}
