/*
 * Collects the old password, a new password and its confirmation from three text fields, checks
 * them locally, and sends a password-change request through the shared AccountSdk singleton.
 * onCreate must run first: it inflates the layout, registers this activity as the click listener
 * for both buttons, and fills the three fields and the activity self-reference that onClick reads.
 * onClick finishes the screen for the back button. For the submit button it checks the input in a
 * fixed order and shows one toast at the first failure. The server reply goes to a ModPwdCallback,
 * built with this activity and the new password, inside a ModifyResultListener.
 */
package com.mz.hmactivity;

import app.solbetor.ui.ModPwdCallback;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.comment.AccountSdk;
import app.comment.ModifyResultListener;

import com.mz.hmmodel.LoginUserInfo;
import com.mz.solbetor.HMApiProtocol;
import com.mz.solbetor.R;

import java.util.HashMap;

public class HMModPwdAct extends Activity implements View.OnClickListener {
	public EditText oldPassword;
	public EditText newPassword;
	public EditText confirmPassword;
	/**
	 * Set to this in onCreate; onClick uses it to look up toast strings, so it must be assigned
	 * before any click arrives.
	 */
	public HMModPwdAct activity;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			this.finish();
		} else if (v.getId() == R.id.btnSubmit) { // 提交修改密码
			String oldpwd = oldPassword.getText().toString();
			String newpwd = newPassword.getText().toString();
			String confirmpwd = confirmPassword.getText().toString();

			// Read before validation but used only once the passwords match, where getName is
			// called on it; AccountSdk must hold a logged-in user by then or that call throws.
			LoginUserInfo info = AccountSdk.getInstance().userInfo;
			// Checks run as old password present, new password present, new length, then match, so
			// the user sees only the first problem and nothing is sent.
			if (oldpwd == null || oldpwd.length() == 0) {
				Toast.makeText(this,
						activity.getString(R.string.toast_input_old_pwd), Toast.LENGTH_LONG)
						.show();
				return;
			}
			if (newpwd == null || newpwd.length() == 0) {
				Toast.makeText(this,
						activity.getString(R.string.toast_input_new_pwd), Toast.LENGTH_LONG)
						.show();
				return;
			}

			// Length is counted in chars and both limits are inclusive: a 5-char value fails, 6
			// and 12 pass, 13 fails.
			if (!(newpwd.length() >= 6 && newpwd.length() <= 12)) {
				Toast.makeText(activity,
						activity.getString(R.string.toast_pwd_number_format),
						Toast.LENGTH_LONG).show();
				return;
			}

			// The comparison with the confirmation is exact and case-sensitive; a mismatch shows a
			// toast and sends no request.
			if (newpwd.equals(confirmpwd)) {
				AccountSdk sdk = AccountSdk.getInstance();
				String name = info.getName();
				ModPwdCallback callback = new ModPwdCallback(this, newpwd);
				// The keys are the request's field names: the old password goes under "password",
				// the new one under "newpassword", and "protocol" carries MOD_PWD to select the
				// operation.
				HashMap map = new HashMap<>();
				map.put("loginname", name);
				map.put("password", oldpwd);
				map.put("newpassword", newpwd);
				map.put("protocol", HMApiProtocol.MOD_PWD);
				// Handling of the reply, including any use of the new password held by the
				// callback, happens in the listener and callback, not here.
				sdk.sendRequest(map, new ModifyResultListener(sdk, callback));
			} else {
				Toast.makeText(
						this,
						activity.getString(R.string.toast_two_pwd_error),
						Toast.LENGTH_LONG).show();
			}
		}

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modpwd);
		activity = this;

		ImageView btn_back = (ImageView) this.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

		Button btnSubmit = (Button) this.findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(this);

		oldPassword = (EditText) findViewById(R.id.tvModPwd1);
		newPassword = (EditText) findViewById(R.id.tvModPwd2);
		confirmPassword = (EditText) findViewById(R.id.tvModPwd3);
	}

}
