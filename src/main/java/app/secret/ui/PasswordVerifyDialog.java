/*
 * Checks the current vault code on a four-digit keypad, then lets the user set a new one. The
 * first stage compares each full entry with the value stored under "_key_secret_code_". It repeats
 * on a wrong code with no limit. Once the code matches, the dialog follows the same
 * choose-and-confirm steps as the setup dialog, then stores the new code and closes. A native ad
 * is placed in the layout's container when the views are set up.
 */
package app.secret.ui;

import a.u.Utils;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.AdManager;
import app.dialog.BottomDialog;

import com.velmerex.picture.coffer.App;
import com.velmerex.picture.coffer.R;

public class PasswordVerifyDialog extends BottomDialog<Boolean> implements View.OnClickListener {
	public ImageView[] dotViews = new ImageView[4];
	public int[] dotIds = {R.id.dot0, R.id.dot1, R.id.dot2, R.id.dot3,};
	public String newCode = null;
	/**
	 * verified separates the check stage from the change stage. Nothing in this dialog sets it
	 * back to false, so a failed confirmation returns to choosing a new code without checking the
	 * old one again.
	 */
	public boolean verified = false, expectingNewCode = true;
	public StringBuffer input = new StringBuffer();
	public TextView tipView;
	
	public PasswordVerifyDialog(Context context) {
		super(context);
	}

	
	@Override
	public int getLayoutId() {
		return R.layout.dialog_verify_pwd;
	}

	@Override
	public void setupViews() {
		FrameLayout container = findViewById(R.id.container);
		// Unlike the setup dialog, this one does not turn off cancelling, so the user can leave
		// without changing the code.
		AdManager.showNativeAd(App.instance, container);
		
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
		tipView.setText(R.string.secret_pwd_tip);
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
				if(input.toString().length() == 0)
					break;
				
				input.deleteCharAt(input.toString().length() - 1);
				updateDots(input.length());
				break;
		}
	}
	
	public final void appendDigit(String str){
		input.append(str);
		String code = input.toString();
		updateDots(code.length());
		if(code.length() != 4)
			return;
		
		// Check stage: each full entry is compared with the stored code and then cleared. Only the
		// prompt tells the user whether it matched.
		if(!verified){
			// The key is the same one Utils.put writes once a new code is confirmed.
			if(Utils.getString(App.instance, "_key_secret_code_", "").equals(code)){
				input.delete(0, 4);
				tipView.setText(R.string.secret_pwd_tip2);
				updateDots(0);
				verified = true;
			}
			else{
				input.delete(0, 4);
				tipView.setText(R.string.secret_pwd_tip1);
				updateDots(0);
			}
			
			return;
		}
		
		// Change stage, reached only after a correct code. A mismatch here resets the choice but
		// keeps verified set.
		if(expectingNewCode){
			newCode = code;
			expectingNewCode = false;
			input.delete(0, 4);
			tipView.setText(R.string.secret_pwd_tip3);
			updateDots(0);
		}
		else{
			if(newCode.equals(code)){
				// Same key the check stage reads, so the next check compares against this new
				// code.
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
	 * Lights the first nr of the four dots. Callers pass 0 to clear them after each full entry.
	 */
	public final void updateDots(int nr) {
		for (int i = 0; i < 4; i++) {
			dotViews[i].setSelected(nr > i);
		}
	}
}
